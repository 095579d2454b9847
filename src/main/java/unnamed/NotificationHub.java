/*
 * Registers a device's FCM token with a hub over HTTP. The constructor parses the connection
 * string into a base URL, a key name and a key. register reuses or creates a registration id kept
 * in SharedPreferences. Every request goes through send, which signs it with sharedAccessSignature
 * and turns any answer outside 2xx into a HubException. Request bodies are a
 * GcmNativeRegistration's XML, and the hub's XML answer is parsed back into one.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.xml.sax.SAXException;

/**
 * Client of a notification hub's REST interface, for one hub named by its connection string
 * ("Endpoint=sb://…/;SharedAccessKeyName=…;SharedAccessKey=…"). Every request is signed with a
 * shared access signature. An sb:// endpoint is reached over https; an http or https endpoint
 * keeps its scheme, so the connection string alone can point the client at a local hub.
 */
public class NotificationHub {

    /**
     * Sent both as the api-version query parameter and as the x-ms-version header.
     */
    private static final String API_VERSION = "2015-01";
    private static final String CONTENT_TYPE = "application/atom+xml;type=entry;charset=utf-8";
    /**
     * Each signature is valid for 300 seconds from the moment its request is built.
     */
    private static final int TOKEN_LIFETIME_SECONDS = 300;

    private final String hubPath;
    private final String baseUrl;
    private final String keyName;
    private final String key;
    /**
     * The preference file named NotificationHub, holding one registration id per base URL; every
     * instance in the app shares it.
     */
    private final SharedPreferences cache;

    public NotificationHub(String hubPath, String connectionString, Context context) throws URISyntaxException {
        Map<String, String> parts = new HashMap<>();
        for (String part : connectionString.split(";")) {
            // A key is base64 and may end in '=', so only the first '=' separates name and value.
            int equals = part.indexOf('=');
            // Skips parts with no '=' or with an empty name, such as the empty part between two
            // ';'.
            if (equals > 0) {
                parts.put(part.substring(0, equals).trim(), part.substring(equals + 1).trim());
            }
        }
        String endpoint = parts.get("Endpoint");
        keyName = parts.get("SharedAccessKeyName");
        key = parts.get("SharedAccessKey");
        if (XmlUtils.isBlank(hubPath) || endpoint == null || keyName == null || key == null) {
            throw new IllegalArgumentException("A hub name and a connection string with Endpoint, SharedAccessKeyName and SharedAccessKey are needed");
        }
        URI uri = new URI(endpoint);
        // Only the sb scheme is rewritten, without regard to case; any other scheme is kept as
        // given.
        String scheme = "sb".equalsIgnoreCase(uri.getScheme()) ? "https" : uri.getScheme();
        // An endpoint with no path gets '/'. baseUrl is then the scheme, the authority, the path
        // with exactly one trailing slash, and the hub name; for example, path /ns with hub name h
        // gives /ns/h after the authority.
        String path = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
        this.hubPath = hubPath;
        baseUrl = scheme + "://" + uri.getAuthority() + (path.endsWith("/") ? path : path + "/") + hubPath;
        cache = context.getSharedPreferences("NotificationHub", Context.MODE_PRIVATE);
    }

    /**
     * Registers the device's FCM token with the given tags: the registration id cached for this
     * hub is used, or a new one is created, then the registration is put under it. A cached id that
     * the hub no longer knows (410 Gone) is replaced once.
     */
    public Registration register(String pnsHandle, String... tags) throws IOException, URISyntaxException, InvalidKeyException,
            ParserConfigurationException, TransformerException, SAXException, HubException, ServiceException {
        // The key includes baseUrl, so two hubs, or the same hub name on two endpoints, keep
        // separate ids.
        String cacheKey = "registrationId:" + baseUrl;
        String registrationId = cache.getString(cacheKey, null);
        if (registrationId == null) {
            // With no cached id, a POST first obtains one. Nothing is cached until a PUT below
            // succeeds.
            registrationId = createRegistrationId();
        }
        GcmNativeRegistration registration = new GcmNativeRegistration(hubPath);
        registration.setPnsHandle(pnsHandle);
        registration.setTags(tags);
        Response response;
        try {
            response = putRegistration(registration, registrationId);
        } catch (HubException e) {
            // Only 410 is retried, and only once. Any other status, and any failure of the retry,
            // reaches the caller.
            if (e.statusCode != HttpURLConnection.HTTP_GONE) {
                throw e;
            }
            response = putRegistration(registration, createRegistrationId());
        }
        GcmNativeRegistration registered = new GcmNativeRegistration(hubPath);
        // The answer is parsed into a fresh description, so the id that gets cached is the one the
        // hub reports rather than the one that was sent.
        if (!registered.fromXml(response.body) || XmlUtils.isBlank(registered.getRegistrationId())) {
            throw new ServiceException("The hub answered no registration id: " + response.body);
        }
        // apply writes to disk in the background, but the next register sees the new value in
        // memory at once.
        cache.edit().putString(cacheKey, registered.getRegistrationId()).apply();
        return registered;
    }

    /** Asks the hub for a new registration id; it is the last path segment of the answer's Location. */
    private String createRegistrationId() throws IOException, URISyntaxException, InvalidKeyException, HubException,
            ServiceException {
        Response response = send("POST", "/registrationids/", null);
        if (response.location == null) {
            throw new ServiceException("The hub answered no Location for a new registration id");
        }
        // getPath drops any query string before the last segment is taken; a Location whose path
        // is /h/registrationids/abc-1 yields abc-1.
        String path = new URI(response.location).getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private Response putRegistration(RegistrationDescription registration, String registrationId) throws IOException,
            URISyntaxException, InvalidKeyException, ParserConfigurationException, TransformerException, HubException,
            ServiceException {
        // Set before toXml, so the id appears in the body as well as in the URL.
        registration.setRegistrationId(registrationId);
        return send("PUT", "/registrations/" + registrationId, registration.toXml());
    }

    private Response send(String method, String path, String body) throws IOException, InvalidKeyException, HubException {
        // The full url, query included, is also the resource that gets signed.
        String url = baseUrl + path + "?api-version=" + API_VERSION;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setRequestProperty("Content-Type", CONTENT_TYPE);
            connection.setRequestProperty("x-ms-version", API_VERSION);
            // Uses the device clock in whole seconds, and the signature's expiry is counted from
            // it.
            connection.setRequestProperty("Authorization", sharedAccessSignature(url, System.currentTimeMillis() / 1000));
            // Output is enabled for every request. For the POST with no body, the stream is opened
            // and closed with nothing written.
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                if (body != null) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            // HttpURLConnection throws from getInputStream for statuses of 400 and above, so their
            // body comes from the error stream, which may be null.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String text = in == null ? "" : readAll(in);
            // Anything outside 200 to 299, including 3xx answers read from the input stream,
            // becomes a HubException carrying the body text.
            if (status < 200 || status > 299) {
                throw new HubException(status, text);
            }
            // location is null when the answer has no Location header; createRegistrationId checks
            // for that.
            return new Response(text, connection.getHeaderField("Location"));
        } finally {
            // disconnect runs after success and after every exception, including the HubException
            // above.
            connection.disconnect();
        }
    }

    /**
     * The Authorization header for a request to url: the lower-cased, URL-encoded url and the expiry
     * (seconds since the epoch), signed with HMAC-SHA256 under the key's own UTF-8 bytes.
     */
    private String sharedAccessSignature(String url, long nowSeconds) throws InvalidKeyException,
            UnsupportedEncodingException {
        // URLEncoder writes escapes in upper-case hex, so ':' becomes %3A. Lower-casing the whole
        // encoded url gives %3a and yields the single form that is both signed and sent as sr.
        String resource = URLEncoder.encode(url, "UTF-8").toLowerCase(Locale.ROOT);
        // For example, nowSeconds 1000 gives expiry 1300, and the signed text is the resource, a
        // newline, then 1300.
        long expiry = nowSeconds + TOKEN_LIFETIME_SECONDS;
        Mac mac;
        try {
            // A fresh Mac is made on each call because a Mac carries state between init and
            // doFinal. The checked NoSuchAlgorithmException is wrapped in an unchecked exception.
            mac = Mac.getInstance("HmacSHA256");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] signature = mac.doFinal((resource + "\n" + expiry).getBytes(StandardCharsets.UTF_8));
        // The Base64 signature is URL-encoded because it may contain '+', '/' and '='; keyName is
        // appended as given.
        return "SharedAccessSignature sr=" + resource
                + "&sig=" + URLEncoder.encode(Base64.encodeToString(signature, Base64.NO_WRAP), "UTF-8")
                + "&se=" + expiry + "&skn=" + keyName;
    }

    /**
     * Collects all the bytes before decoding, so a UTF-8 character split across two 4096-byte
     * reads is still decoded whole. The try-with-resources block closes the stream.
     */
    private static String readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int read; (read = stream.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, read);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Holds the answer's body text and its Location header, the only parts of a response that
     * register and createRegistrationId use.
     */
    private static final class Response {
        final String body;
        final String location;

        Response(String body, String location) {
            this.body = body;
            this.location = location;
        }
    }
}
