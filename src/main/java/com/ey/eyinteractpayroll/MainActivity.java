/*
 * The app's Cordova host activity. It loads a native library when the class loads, then in
 * onCreate starts Cordova, calls the native start(), records launch data and loads the web app's
 * launch URL. Before loading the URL it may move the task to the back and marks the window
 * FLAG_SECURE. onNewIntent swaps in the new intent and records launch data again. That data lives
 * in the private "PushPref" preferences: with intent extras present, every extra goes as JSON into
 * "pushData" and "isLaunchedByNotification" is set true; without extras only the flag is set
 * false.
 */
package com.ey.eyinteractpayroll;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import java.util.Iterator;
import java.util.Set;

import org.apache.cordova.CordovaActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends CordovaActivity
{

    static {
        // Runs once when the class loads, before any instance exists, so the native start() is
        // bound by the time onCreate calls it. If the library cannot be found, System.loadLibrary
        // throws UnsatisfiedLinkError.
        loadNativeLibrary("native-lib");
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // super.onCreate must run before init(). Cordova's launchUrl field is used only at the
        // end, after init().
        super.onCreate(savedInstanceState);
        initCordova(this);
        startApp(this);
        // Launch data is committed synchronously here, before the launch URL is loaded.
        storeOnCreate(this);
        Bundle bundle = getCreateExtras(getStartIntent(this));
        // When the launching intent carries "cdvStartInBackground" set to true, the whole task is
        // moved behind other apps. The steps after this still run, so the page loads in the
        // background.
        if (bundle != null
                && getBooleanOr(bundle, "cdvStartInBackground", false)) {
            sendToBack(this, true);
        }
        // Passing FLAG_SECURE as both flags and mask changes only that bit and leaves the window's
        // other flags as they were.
        applyWindowFlags(getActivityWindow(this)
                ,
                WindowManager.LayoutParams.FLAG_SECURE, // FLAG_SECURE --> prevent screen capture
                WindowManager.LayoutParams.FLAG_SECURE // FLAG_SECURE --> prevent screen capture
        );
        loadLaunchUrl(this, launchUrl);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is required because getIntent() would otherwise keep returning the first
        // launch intent, and storeLaunchState reads getIntent().
        replaceIntent(this, intent);
        storeOnNewIntent(this);
    }

    /**
     * Each of the intent getters used here returns the activity's current intent, so the key set
     * and the values come from the same extras Bundle. For example, extras {id=7, type="x"} store
     * pushData as {"id":7,"type":"x"} with the flag set true.
     */
    public final void storeLaunchState() {
        SharedPreferences pushPref = getPrefs(
                getAppContext(this),
                "PushPref",
                MODE_PRIVATE
        );
        //Save state
        SharedPreferences.Editor editor = openEditor(pushPref);
        // With no extras, only the flag is written. Any earlier "pushData" is left stored.
        Bundle bundleExtra = getLaunchExtras(getLaunchIntent(this));
        if (bundleExtra != null) {
            JSONObject json = new JSONObject();
            Iterator it = iteratorOf(getKeys(getStartExtras(getCurrentIntent(this))));
            while (hasNextItem(it)){
                String key= (String)nextItem(it);
                try {
                    // JSONObject.wrap turns each extra into a form JSONObject accepts before it is
                    // put under the same key.
                    putJsonField(json, key, wrapValue(getBundleValue(getIntentExtras(getIncomingIntent(this)), key)));
                } catch(JSONException e) {
                    // A key whose value put() rejects, such as a non-finite double, is logged and
                    // skipped, and the loop goes on with the rest.
                    logError("Error","Error in creating json object");
                }
            }
            putLaunchFlag(editor, "isLaunchedByNotification", true);
            putStringValue(editor, "pushData", toJsonString(json));
        } else {
            putFlag(editor, "isLaunchedByNotification", false);
        }
        // commit() writes to storage synchronously, unlike apply(), so the values are saved before
        // the caller goes on.
        commitEditor(editor);
    }

    public static Intent getIncomingIntent(Activity activity) {
        return activity.getIntent();
    }

    public static Bundle getIntentExtras(Intent intent) {
        return intent.getExtras();
    }

    public static Iterator iteratorOf(Set keys) {
        return keys.iterator();
    }

    public static Set getKeys(Bundle bundle) {

        return bundle.keySet();
    }

    public static Intent getStartIntent(Activity activity) {
        return activity.getIntent();
    }

    public static Bundle getCreateExtras(Intent intent) {
        return intent.getExtras();
    }

    /**
     * Returns defaultValue when the key is absent or its value is not a boolean.
     */
    public static boolean getBooleanOr(Bundle bundle, String key, boolean defaultValue) {
        return bundle.getBoolean(key, defaultValue);
    }

    // Implemented in the 'native-lib' library.
    public native void start();

    public static void startApp(MainActivity mainActivity) {
        mainActivity.start();
    }

    public static Window getActivityWindow(Activity activity) {
        return activity.getWindow();
    }

    public static void applyWindowFlags(Window window, int flags, int mask) {
        window.setFlags(flags, mask);
    }

    public static JSONObject putJsonField(JSONObject json, String key, Object value) throws JSONException {
        return json.put(key, value);
    }

    public static Intent getCurrentIntent(Activity activity) {
        return activity.getIntent();
    }

    public static Object getBundleValue(Bundle bundle, String key) {
        return bundle.get(key);
    }

    public static Bundle getStartExtras(Intent startIntent) {
        return startIntent.getExtras();
    }

    public static void initCordova(MainActivity cordovaActivity) {
        cordovaActivity.init();
    }

    public static void loadNativeLibrary(String libraryName) {
        System.loadLibrary(libraryName);
    }

    public static Object wrapValue(Object value) {
        return JSONObject.wrap(value);
    }

    public static int logError(String tag, String message) {
        return Log.e(tag, message);
    }

    public static SharedPreferences getPrefs(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }

    /**
     * Passing true moves the task back whether or not this activity is the task's root.
     */
    public static boolean sendToBack(Activity activity, boolean nonRoot) {
        return activity.moveTaskToBack(nonRoot);
    }

    public static SharedPreferences.Editor putFlag(SharedPreferences.Editor editor, String key, boolean value) {
        return editor.putBoolean(key, value);
    }

    public static SharedPreferences.Editor putStringValue(SharedPreferences.Editor editor, String key, String value) {
        return editor.putString(key, value);
    }

    public static String toJsonString(JSONObject json) {
        return json.toString();
    }

    public static boolean commitEditor(SharedPreferences.Editor editor) {
        return editor.commit();
    }

    public static boolean hasNextItem(Iterator iterator) {
        return iterator.hasNext();
    }

    public static Object nextItem(Iterator iterator) {
        return iterator.next();
    }

    public static SharedPreferences.Editor openEditor(SharedPreferences preferences) {
        return preferences.edit();
    }

    public static void loadLaunchUrl(CordovaActivity cordovaActivity, String launchUrl) {
        cordovaActivity.loadUrl(launchUrl);
    }

    public static Bundle getLaunchExtras(Intent launchIntent) {
        return launchIntent.getExtras();
    }


    public static void replaceIntent(Activity activity, Intent intent) {
        activity.setIntent(intent);
    }


    public static void storeOnCreate(MainActivity mainActivity) {
        mainActivity.storeLaunchState();
    }

    public static void storeOnNewIntent(MainActivity mainActivity) {
        mainActivity.storeLaunchState();
    }

    public static Intent getLaunchIntent(Activity activity) {
        return activity.getIntent();
    }

    public static Context getAppContext(Activity activity) {
        return activity.getApplicationContext();
    }

    public static SharedPreferences.Editor putLaunchFlag(SharedPreferences.Editor editor, String key, boolean value) {
        return editor.putBoolean(key, value);
    }
}
