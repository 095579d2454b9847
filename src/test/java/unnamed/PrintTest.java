/*
 * Drives the Printer plugin through Bridge on a MainActivity built by Robolectric. Two shadows sit
 * between the plugin and the platform. Spooler keeps the adapter the plugin hands to
 * PrintManager.print. Renderer keeps the loaded HTML, finishes each page load at once and hands
 * out an adapter that keeps the attributes of its last layout. The tests read these static fields
 * and play the spooler's calls by hand.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.webkit.WebView;

import com.ey.eyinteractpayroll.MainActivity;

import org.apache.cordova.engine.Bridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** Printer's jobs; the shadows below play the web view's rendering and the print spooler. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PrintTest.Spooler.class, PrintTest.Renderer.class})
public class PrintTest {

    /** The print spooler: takes the adapter that PrintManager.print hands it. */
    @Implements(PrintManager.class)
    public static class Spooler {
        /**
         * Each print overwrites it, so tests always read the adapter from the latest print.
         */
        static PrintDocumentAdapter adapter;

        @Implementation
        protected android.print.PrintJob print(String name, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            adapter = documentAdapter;
            return null;
        }
    }

    /** The renderer: a loaded page finishes, and its print adapter notes the layout asked of it. */
    @Implements(WebView.class)
    public static class Renderer extends ShadowWebView {
        static String page;
        static PrintAttributes laidOut;

        @Implementation
        @Override
        protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            page = data;
            // Fires the attached WebViewClient's page callbacks before the real load. This lets
            // the plugin reach PrintManager.print while exec is still running, which the test
            // relies on.
            performSuccessfulPageLoadClientCallbacks();
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }

        @Implementation
        protected PrintDocumentAdapter createPrintDocumentAdapter(String documentName) {
            return new PrintDocumentAdapter() {
                @Override
                public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal signal,
                        LayoutResultCallback callback, Bundle extras) {
                    // Records the attributes and never calls back, so tests can pass a null
                    // callback.
                    laidOut = newAttributes;
                }

                @Override
                public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal signal,
                        WriteResultCallback callback) {
                }
            };
        }
    }

    private Bridge bridge;

    @Before
    public void startApp() {
        bridge = Bridge.of(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    @Test
    public void anHtmlPrintAnswersWhenPrintingFinishes() {
        // The arguments are the HTML and an empty options object, sent as a JSON array.
        bridge.exec("Printer", "print", "Printer1", "[\"<h1>Pay slip</h1>\",{}]");
        // There is no answer yet, because the print call is answered only once the spooler
        // finishes.
        assertFalse(bridge.answered("Printer1"));
        assertEquals("<h1>Pay slip</h1>", Renderer.page);

        PrintAttributes attributes = new PrintAttributes.Builder().build();
        // The plugin's adapter hands onLayout on to the web view's own adapter, as the identity
        // check shows. The null callback and extras are not touched on that path.
        Spooler.adapter.onLayout(null, attributes, new CancellationSignal(), null, null);
        assertSame(attributes, Renderer.laidOut);
        assertFalse(bridge.answered("Printer1"));
        // onFinish is what lets the plugin answer, and await then finds success.
        Spooler.adapter.onFinish();

        assertTrue(bridge.await("Printer1").success);
    }

    @Test
    public void checkAnswersWhetherTheContentCanBePrinted() {
        bridge.exec("Printer", "check", "Printer2", "[\"<p>Pay slip</p>\"]");
        bridge.exec("Printer", "check", "Printer3", "[\"\"]");

        // check answers with the strings t and f: t for real content, f for an empty string.
        assertEquals("t", bridge.await("Printer2").payload);
        assertEquals("f", bridge.await("Printer3").payload);
    }
}
