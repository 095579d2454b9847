/*
 * Exercises the PingAuth plugin: the sign-in flow, which opens AuthActivity in a WebView and
 * returns the SSO cookie once a redirect URL is reached; the certificate check against a local
 * HTTPS server; and the helpers bytesToHex and matchesPinFile. Action names, expected error
 * payloads and a file path come from StringDecoder.decode, so the tests compare against those
 * calls and not against literals. signInPage must run before returned, since returned hands
 * AuthActivity's result back under the intent that signInPage captured.
 */
package org.ey.pingauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ey.eyinteractpayroll.MainActivity;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.apache.cordova.PluginResult;
import org.apache.cordova.engine.Bridge;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import unnamed.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class PingAuthTest {
    private static final String SIGN_IN = StringDecoder.decode(-7748443314699382702L);
    private static final String START_URL = "https://localhost/signin";
    /**
     * Eight arguments: start URL, title, the URL the cookie is read for, the cookie name SSO, an
     * empty list, the redirect URLs that end sign-in, an empty object and an empty list.
     */
    private static final String ARGS = "[\"" + START_URL + "\",\"Sign in\",\"https://localhost\",\"SSO\","
            + "[],[\"https://localhost/done\"],{},[]]";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Activity main;
    private Bridge bridge;

    @Before
    public void startApp() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        bridge = Bridge.of(main);
    }

    /** Signs in through the bridge up to the shown AuthActivity, as Android starts it for PingAuth. */
    private AuthActivity signInPage(String callbackId, ShadowActivity.IntentForResult[] started) {
        // The plugin must start AuthActivity for result with request code 1999, and the activity
        // is then built from that very intent.
        bridge.exec("PingAuth", SIGN_IN, callbackId, ARGS);
        started[0] = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1999, started[0].requestCode);
        assertEquals(AuthActivity.class.getName(), started[0].intent.getComponent().getClassName());
        return Robolectric.buildActivity(AuthActivity.class, started[0].intent).setup().get();
    }

    /** Hands AuthActivity's result back to the app, as Android does when it finishes. */
    private Bridge.Result returned(AuthActivity auth, ShadowActivity.IntentForResult started, String callbackId) {
        assertTrue(auth.isFinishing());
        // Passes the activity's result code and data to MainActivity under the original intent,
        // which leads the plugin to answer callbackId.
        shadowOf(main).receiveResult(started.intent, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
        return bridge.await(callbackId);
    }

    @Test
    public void signInReturnsTheSsoCookieWhenTheRedirectIsReached() {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        AuthActivity auth = signInPage("PingAuth1", started);
        assertEquals("Sign in", auth.getTitle().toString());
        // The WebView loads the start URL from ARGS.
        assertEquals(START_URL, shadowOf(auth.webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(auth.webView).getWebViewClient();

        // The sign-in service's part: its pages set the cookie, then redirect.
        assertFalse(client.shouldOverrideUrlLoading(auth.webView, "https://localhost/signin/step2"));
        CookieManager.getInstance().setCookie("https://localhost", "SSO=token-42");
        // The redirect URL with a query still counts as reached, ending the flow; the cookie set
        // just before is what comes back.
        assertTrue(client.shouldOverrideUrlLoading(auth.webView, "https://localhost/done?state=1"));

        Bridge.Result result = returned(auth, started[0], "PingAuth1");
        assertTrue(result.success);
        // Only the SSO cookie's value is returned, not its name.
        assertEquals("token-42", result.payload);
    }

    @Test
    public void backAndALoadErrorReturnAnEmptyResultThatStillAnswers() {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        AuthActivity back = signInPage("PingAuth2", started);
        // Back cancels, and the callback still answers with success and an empty result.
        back.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
        assertTrue(returned(back, started[0], "PingAuth2").success);

        AuthActivity failed = signInPage("PingAuth3", started);
        WebView webView = failed.webView;
        // -2 is WebViewClient.ERROR_HOST_LOOKUP; a load error finishes with a result intent that
        // carries no extras.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "host lookup", START_URL);
        assertNotNull(shadowOf(failed).getResultIntent());
        assertNull(shadowOf(failed).getResultIntent().getExtras());
        assertTrue(returned(failed, started[0], "PingAuth3").success);

        // an activity that ends with no result intent at all
        signInPage("PingAuth6", started);
        // A null data intent must not leave the callback unanswered.
        shadowOf(main).receiveResult(started[0].intent, Activity.RESULT_CANCELED, null);
        assertTrue(bridge.await("PingAuth6").success);
    }

    @Test
    public void aMissingArgumentAnswersTheErrorAndStartsNothing() {
        // Only two of the eight arguments are given.
        bridge.exec("PingAuth", SIGN_IN, "PingAuth4", "[\"" + START_URL + "\",\"Sign in\"]");

        Bridge.Result result = bridge.await("PingAuth4");
        assertFalse(result.success);
        assertEquals(StringDecoder.decode(-7748444096383430574L), result.payload);
        // The error comes before anything is started.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void certificateHashConnectsThenEndsAtTheHiddenDigestNameInItsError() throws Exception {
        File keyStoreFile = new File(folder.getRoot(), "localhost.p12");
        // Generates a self-signed RSA key for localhost, valid for two days, with keytool from the
        // running JDK; exit code 0 means the keystore file was written.
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "localhost", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=localhost",
                "-ext", "SAN=dns:localhost", "-storetype", "PKCS12", "-keystore", keyStoreFile.getPath(),
                "-storepass", "changeit", "-keypass", "changeit").inheritIO().start();
        assertEquals(0, keytool.waitFor());
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keyStoreFile)) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "changeit".toCharArray());
        SSLContext serverContext = SSLContext.getInstance("TLS");
        serverContext.init(keys.getKeyManagers(), null, null);
        // Port 0 lets the system pick a free port, which getAddress reads back below.
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(serverContext));
        // The code connects and asks nothing, so each connection holds a thread of its own.
        ExecutorService threads = Executors.newCachedThreadPool();
        server.setExecutor(threads);
        server.start();

        // This JVM trusts the test's own certificate, as a device trusts the real server's.
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keyStore);
        SSLContext clientContext = SSLContext.getInstance("TLS");
        clientContext.init(null, trust.getTrustManagers(), null);
        // The default factory is process-wide, so the previous one is kept and put back in finally
        // for later tests.
        SSLSocketFactory previous = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(clientContext.getSocketFactory());
        try {
            String url = "https://localhost:" + server.getAddress().getPort() + "/";
            // This action takes only the server URL.
            bridge.exec("PingAuth", StringDecoder.decode(-7748443572397420462L), "PingAuth5", "[\"" + url + "\"]");

            Bridge.Result result = bridge.await("PingAuth5");
            assertFalse(result.success);
            assertEquals(PluginResult.Status.ERROR.ordinal(), result.status);
            assertEquals(StringDecoder.decode(-7748446325471457198L), result.payload);
            // Connected and trusted: what stops it is the digest whose name is hidden.
            assertThrows(NoSuchAlgorithmException.class, () -> PingAuth.certificateHash(url));
        } finally {
            // Runs even when an assertion fails: restores trust, stops the server, then ends its
            // threads.
            HttpsURLConnection.setDefaultSSLSocketFactory(previous);
            server.stop(0);
            threads.shutdownNow();
        }
    }

    /**
     * 0x0A has one hex digit and gets the pad; 0xAB, negative as a byte, gives AB and not a
     * sign-extended FFFFFFAB; 0x12 gives 12; the values are joined with spaces.
     */
    @Test
    public void bytesToHexPadsOneDigitAndTrimsSignExtendedBytes() {
        // The pad is hidden, so a one-digit byte gets the stand-in's text for it.
        assertEquals(StringDecoder.decode(-7748444388441206702L) + "A AB 12",
                PingAuth.bytesToHex(new byte[] {0x0A, (byte) 0xAB, 0x12}));
    }

    /**
     * matchesPinFile is true only when the file exists and the value on the first line starting
     * with prefix is above zero. A later line never counts, a line with an empty value or no colon
     * gives false, and " 0x1F " counts as positive once trimmed.
     */
    @Test
    public void theStatusFileCountsOnlyThePositiveValueOfItsFirstPrefixedLine() throws Exception {
        // The file's path is hidden too: under the stand-in it is a relative name in the working directory.
        File statusFile = new File(StringDecoder.decode(-7748444397031141294L));
        // Uses PingAuth's own prefix field, so the lines match whatever it holds.
        String prefix = PingAuth.prefix;
        try {
            // Before any write the file is absent, and the check is false.
            assertFalse(PingAuth.matchesPinFile());
            assertPinned(true, statusFile, "Name:\tapp\n" + prefix + ":\t 0x1F \n");
            assertPinned(false, statusFile, prefix + ":\t0\n" + prefix + ":\t1\n");
            assertPinned(false, statusFile, prefix + ":\n" + prefix + ":\t1\n");
            assertPinned(false, statusFile, prefix + "\n");
        } finally {
            // The file sits in the working directory, so it is removed even if an assertion fails.
            Files.deleteIfExists(statusFile.toPath());
        }
    }

    /**
     * Writes text as the whole file, then checks the result, with the text as the failure message.
     */
    private static void assertPinned(boolean pinned, File statusFile, String text) throws Exception {
        Files.write(statusFile.toPath(), text.getBytes(StandardCharsets.UTF_8));
        assertEquals(text, pinned, PingAuth.matchesPinFile());
    }
}
