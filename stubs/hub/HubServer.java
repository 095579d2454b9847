package hub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the notification hub service, which cannot be reached from here. It listens on
 * localhost only and speaks the part of the hub's REST protocol that the app's NotificationHub
 * uses, for any hub name:
 * - every request must carry a SharedAccessSignature signed with this server's key (else 401);
 * - POST /{hub}/registrationids/ issues a new registration id (201, in the Location header);
 * - PUT /{hub}/registrations/{id} stores the registration under an issued id and echoes it with
 *   that id (200); an id that this server did not issue is gone (410).
 * Start it by hand (after mvn compile): java -cp target/classes hub.HubServer [port [keyName [key]]]
 */
public final class HubServer implements HttpHandler {

    private final String keyName;
    private final String key;
    /** Ids of an earlier run of the server are not known to this one. */
    private final String idPrefix = Long.toString(System.currentTimeMillis());
    private final AtomicInteger issued = new AtomicInteger();
    /** Issued ids, each with the registration entry stored under it ("" until one is put). */
    private final Map<String, String> registrations = new ConcurrentHashMap<>();
    private HttpServer server;

    public HubServer(String keyName, String key) {
        this.keyName = keyName;
        this.key = key;
    }

    /** Listens on 127.0.0.1 at the port (0: any free one) and answers the port. */
    public int start(int port) throws IOException {
        // This serves plain HTTP on the loopback address only; the hub service itself is reached
        // over HTTPS.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The connection string that points the app's NotificationHub here. */
    public String connectionString() {
        return "Endpoint=http://127.0.0.1:" + server.getAddress().getPort() + "/;SharedAccessKeyName=" + keyName
                + ";SharedAccessKey=" + key;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            if (!authorized(exchange)) {
                reply(exchange, 401, "text/plain", "Unauthorized: the SharedAccessSignature does not match");
                return;
            }
            String method = exchange.getRequestMethod();
            String[] path = exchange.getRequestURI().getPath().split("/");
            if (path.length == 3 && method.equals("POST") && path[2].equalsIgnoreCase("registrationids")) {
                String id = idPrefix + "-" + issued.incrementAndGet();
                // Registrations live only in this process's memory and vanish when it stops; the
                // service keeps them until they expire or are deleted.
                registrations.put(id, "");
                exchange.getResponseHeaders().set("Location", "http://" + exchange.getRequestHeaders().getFirst("Host")
                        + "/" + path[1] + "/registrations/" + id + "?api-version=2015-01");
                reply(exchange, 201, "text/plain", "");
            } else if (path.length == 4 && method.equals("PUT") && path[2].equalsIgnoreCase("registrations")) {
                if (!registrations.containsKey(path[3])) {
                    reply(exchange, 410, "text/plain", "Gone: no registration " + path[3]);
                    return;
                }
                String entry = withId(exchange.getRequestBody().readAllBytes(), path[3]);
                registrations.put(path[3], entry);
                // Only the RegistrationId is set in the echoed entry; the service's reply also
                // carries fields it sets itself, such as ETag and ExpirationTime.
                reply(exchange, 200, "application/atom+xml;type=entry;charset=utf-8", entry);
            } else {
                // Reading, listing and deleting registrations also end here as 404, though the
                // service supports them.
                reply(exchange, 404, "text/plain", "Not found");
            }
        } catch (Exception e) {
            reply(exchange, 400, "text/plain", e.toString());
        }
    }

    /** Checks the Authorization header: key name, expiry, the signed resource and the signature. */
    private boolean authorized(HttpExchange exchange) throws Exception {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        String prefix = "SharedAccessSignature ";
        if (header == null || !header.startsWith(prefix)) {
            return false;
        }
        Map<String, String> fields = new HashMap<>();
        for (String pair : header.substring(prefix.length()).split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                fields.put(pair.substring(0, equals), pair.substring(equals + 1));
            }
        }
        String resource = fields.get("sr");
        String signature = fields.get("sig");
        String expiry = fields.get("se");
        if (resource == null || signature == null || expiry == null || !keyName.equals(fields.get("skn"))
                || Long.parseLong(expiry) < System.currentTimeMillis() / 1000) {
            return false;
        }
        String requested = "http://" + exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI();
        if (!requested.toLowerCase().startsWith(URLDecoder.decode(resource, "UTF-8").toLowerCase())) {
            return false;
        }
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] expected = mac.doFinal((resource + "\n" + expiry).getBytes(StandardCharsets.UTF_8));
        byte[] given = Base64.getDecoder().decode(URLDecoder.decode(signature, "UTF-8"));
        return MessageDigest.isEqual(expected, given);
    }

    /** The registration entry as sent, with the hub's id as its RegistrationId. */
    private static String withId(byte[] body, String id) throws Exception {
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(body));
        Element content = (Element) document.getElementsByTagName("content").item(0);
        Element description = (Element) content.getElementsByTagName("*").item(0);
        NodeList given = description.getElementsByTagName("RegistrationId");
        Element registrationId = given.getLength() > 0 ? (Element) given.item(0) : document.createElement("RegistrationId");
        registrationId.setTextContent(id);
        description.insertBefore(registrationId, description.getFirstChild());
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        transformer.transform(new DOMSource(document), new StreamResult(out));
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        HubServer hub = new HubServer(args.length > 1 ? args[1] : "DefaultListenSharedAccessSignature",
                args.length > 2 ? args[2] : "c3RhbmQtaW4gaHViIGtleQ==");
        hub.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in notification hub; connection string (any hub name):");
        System.out.println(hub.connectionString());
    }
}
