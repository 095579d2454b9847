/*
 * A Cordova plugin that passes fingerprint and keychain actions to a FingerprintHelper, which it
 * creates lazily from API level 23 upward. On older devices initialize stops after recording the
 * package name. There, execute answers every action with an error object and returns true. The
 * last CallbackContext given to execute is kept statically. The static sendFingerprintError and
 * sendFingerprintFailure report to that call, so they depend on execute having run first.
 */
package org.ey.biometry_keychain;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FingerprintHelper;
import unnamed.StringDecoder;

@TargetApi(23)
public class FingerprintAuth extends CordovaPlugin {

    /**
     * Stays null below API 23, because neither initialize nor execute creates it there.
     */
    public FingerprintHelper authHelper;
    /**
     * Static, so all plugin instances share it. Each execute call replaces it.
     */
    public static CallbackContext callbackContext;

    public static String packageName;

    static {
        // Decoded values are discarded.
        StringDecoder.decode(-7748447266069295022L);
        StringDecoder.decode(-7748447334788771758L);
        StringDecoder.decode(-7748447347673673646L);
        StringDecoder.decode(-7748447382033412014L);
        StringDecoder.decode(-7748447403508248494L);
        StringDecoder.decode(-7748447437867986862L);
        StringDecoder.decode(-7748447450752888750L);
    }

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {

        super.initialize(cordova, webView);
        Activity activity = getActivityFromInterface(cordova);
        Context appContext = getAppContextOf(activity);
        packageName = getPackageNameOf(appContext);

        if (Build.VERSION.SDK_INT < 23) // minimum supported version for FP/Keychain compat is 23.
            return;

        // The null check keeps an existing helper if initialize runs again.
        if (authHelper == null)
            authHelper = new FingerprintHelper(this);

        initializeHelper(authHelper, cordova, webView);
    }

    public static Activity getActivityFromInterface(CordovaInterface cordovaObj) {
        return cordovaObj.getActivity();
    }

    public static Context getAppContextOf(Activity activity) {
        return activity.getApplicationContext();
    }

    public static String getPackageNameOf(Context ctx) {
        return ctx.getPackageName();
    }

    public static void initializeHelper(FingerprintHelper authHelper, CordovaInterface cordova, CordovaWebView webView) {
        authHelper.initialize(cordova,webView);
    }

    public static boolean executeHelper(FingerprintHelper authHelper, String action, JSONArray args, CallbackContext callbackContext, CordovaInterface cordova) throws JSONException {
        return authHelper.execute(action, args, callbackContext, cordova);
    }

    /**
     * sendCallbackError, sendCallbackWarning and sendCallbackFailure all call error, so the
     * JavaScript side receives each of them in the same way.
     */
    public static void sendCallbackError(CallbackContext cbx, JSONObject jsn) {
        cbx.error(jsn);
    }

    public static void sendCallbackWarning(CallbackContext cbx, JSONObject jsn) {
        cbx.error(jsn);
    }

    public static void sendCallbackFailure(CallbackContext cbx, JSONObject jsn) {
        cbx.error(jsn);
    }

    /**
     * putJsonItem, putJsonPair and putJsonEntry are identical, and each returns the same object so
     * calls can be nested.
     */
    public static JSONObject putJsonItem(JSONObject jsn, String str, Object obj) throws JSONException {
        return jsn.put(str,obj);
    }

    public static JSONObject putJsonPair(JSONObject jsn, String str, Object obj) throws JSONException {
        return jsn.put(str,obj);
    }

    public static JSONObject putJsonEntry(JSONObject jsn, String str, Object obj) throws JSONException {
        return jsn.put(str,obj);
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext cbx) throws JSONException {
        // Set before the version check, so the error reply below goes to this call.
        callbackContext = cbx;

        if (Build.VERSION.SDK_INT < 23) {
            try {
                sendCallbackError(callbackContext, putJsonItem(new JSONObject(), StringDecoder.decode(-7748446943946747822L), StringDecoder.decode(-7748446978306486190L)));
            } catch (JSONException e) {
            }
            // Returning true tells Cordova the action was handled, so the caller gets the error
            // object above rather than an invalid-action result.
            return true;
        }

        // Covers execute running before initialize has created the helper.
        if (authHelper == null)
            authHelper = new FingerprintHelper(this);

        // The helper's return value decides whether Cordova treats the action as recognised.
        return executeHelper(authHelper, action, args, callbackContext, cordova);
    }

    /**
     * A JSONException while building the object is swallowed, and then nothing is sent.
     */
    public static void sendFingerprintError() {
        try {
            sendCallbackWarning(callbackContext, putJsonPair(new JSONObject(), StringDecoder.decode(-7748446677658775470L), StringDecoder.decode(-7748446712018513838L)));
        } catch (JSONException e) {
        }
    }

    public static void sendFingerprintFailure() {
        try {
            sendCallbackFailure(callbackContext, putJsonEntry(new JSONObject(), StringDecoder.decode(-7748446754968186798L), StringDecoder.decode(-7748446789327925166L)));
        } catch (JSONException e) {
        }
    }
}
