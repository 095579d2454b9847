package de.appplant.cordova.plugin.printer;

import android.app.Activity;
import android.content.Context;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PrintAdapterWrapper;
import unnamed.PrintJob;
import unnamed.PrintTask;

/**
 * Stand-in for the outside Cordova printer plugin's class, whose served form lacks the members that
 * PrintJob and PrintTask call. "check" [content] answers whether the content can be printed;
 * "print" [content, settings] lays the HTML content out in a web view and prints it through
 * Android's PrintManager, answering when printing finishes. The settings are not applied.
 */
public class Printer extends CordovaPlugin {

    /** The web view being printed, kept until its printing finishes. */
    private WebView view;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if (action.equals("check")) {
            cordova.getThreadPool().execute(new PrintJob(this, args.optString(0), callbackContext));
            return true;
        }
        if (action.equals("print")) {
            cordova.getActivity().runOnUiThread(new PrintTask(this, args.getString(0), args.optJSONObject(1), callbackContext));
            return true;
        }
        return false;
    }

    public void c(String item, CallbackContext callbackContext) {
        boolean printable = cordova.getActivity().getSystemService(Context.PRINT_SERVICE) != null && !item.isEmpty();
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, printable));
    }

    public void g(String content, JSONObject settings, CallbackContext callbackContext) {
        Activity activity = cordova.getActivity();
        String jobName = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
        view = new WebView(activity);
        view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView page, String url) {
                PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
                printManager.print(jobName, new PrintAdapterWrapper(page.createPrintDocumentAdapter(jobName), () -> {
                    view = null;
                    callbackContext.success();
                }), new PrintAttributes.Builder().build());
            }
        });
        // The content is always loaded as an HTML string; the plugin itself also prints file,
        // resource and base64 references, such as images and PDFs.
        view.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    }
}
