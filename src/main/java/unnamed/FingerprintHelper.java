/*
 * initialize must run before execute. It fetches the fingerprint manager and the preferences from
 * the Cordova activity, and execute dereferences both without a null check. execute picks the work
 * by action name and answers every call through the given CallbackContext, except a read's prompt,
 * which moves to the UI thread.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.ey.biometry_keychain.FingerprintAuth;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fingerprint keychain behind FingerprintAuth (API 23 and up). "isAvailable" answers whether
 * the hardware is present and fingerprints are enrolled. "save" [key, secret] keeps a secret in the
 * app's private preferences named FingerprintAuth.packageName, "read" [key] answers it only after a
 * successful fingerprint authentication, "delete" [key] removes it. A fingerprint that does not
 * match ends the read through FingerprintAuth.sendFingerprintFailure(), an error or a cancel through
 * FingerprintAuth.sendFingerprintError().
 */
@TargetApi(23)
public class FingerprintHelper {

    public final FingerprintAuth plugin;
    private FingerprintManager fingerprintManager;
    private SharedPreferences secrets;

    public FingerprintHelper(FingerprintAuth plugin) {
        this.plugin = plugin;
    }

    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        Activity activity = cordova.getActivity();
        fingerprintManager = (FingerprintManager) activity.getSystemService(Context.FINGERPRINT_SERVICE);
        secrets = activity.getSharedPreferences(FingerprintAuth.packageName, Context.MODE_PRIVATE);
    }

    public boolean execute(String action, JSONArray args, CallbackContext callbackContext, CordovaInterface cordova) throws JSONException {
        switch (action) {
            case "isAvailable":
                JSONObject availability = new JSONObject();
                // The two flags are reported separately so the page can tell missing hardware from
                // a device with no enrolled fingerprints.
                availability.put("isHardwareDetected", fingerprintManager.isHardwareDetected());
                availability.put("hasEnrolledFingerprints", fingerprintManager.hasEnrolledFingerprints());
                callbackContext.success(availability);
                return true;
            case "save":
                // apply writes in the background, so success is sent before the write reaches
                // disk.
                secrets.edit().putString(args.getString(0), args.getString(1)).apply();
                callbackContext.success();
                return true;
            case "read":
                // A missing key gets an error at once and never opens a prompt.
                String secret = secrets.getString(args.getString(0), null);
                if (secret == null) {
                    callbackContext.error("No secret saved under " + args.getString(0));
                } else {
                    // The prompt starts on the UI thread; the lambda captures the secret already
                    // read.
                    cordova.getActivity().runOnUiThread(() -> authenticate(secret, callbackContext));
                }
                return true;
            case "delete":
                secrets.edit().remove(args.getString(0)).apply();
                callbackContext.success();
                return true;
            default:
                // Returning false tells Cordova the action is not handled, and Cordova reports
                // that back as an error.
                return false;
        }
    }

    private void authenticate(String secret, CallbackContext callbackContext) {
        // One signal per prompt, shared by the callbacks so they can end the prompt and later see
        // that it was ended.
        CancellationSignal cancel = new CancellationSignal();
        fingerprintManager.authenticate(null, cancel, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                // The stored secret reaches the page only on a matched fingerprint.
                callbackContext.success(secret);
            }

            @Override
            public void onAuthenticationFailed() {
                // The first non-matching fingerprint ends the prompt; the cancel it causes stays silent.
                cancel.cancel();
                FingerprintAuth.sendFingerprintFailure();
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence message) {
                // Errors that arrive without a prior cancel here, such as too many attempts or a
                // user dismissal, go out through sendFingerprintError; the read's own
                // CallbackContext is not called on these paths.
                if (!cancel.isCanceled()) {
                    FingerprintAuth.sendFingerprintError();
                }
            }
        }, null);
    }
}
