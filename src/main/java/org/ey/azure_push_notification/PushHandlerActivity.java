/*
 * Handles launches from push notifications. It turns every intent extra into a JSON object and
 * saves it, together with a launch flag, in the private "PushPref" preferences. It then forwards
 * the same extras to MainActivity and finishes. Both onCreate and onNewIntent run
 * storeNotificationData. The preferences are the only state this code writes. Most static helpers
 * each wrap a single platform call.
 */
package org.ey.azure_push_notification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.ey.eyinteractpayroll.MainActivity;

import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PushHandlerActivity extends Activity {

    /**
     * Lifecycle function
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stash our launch data for later.
        storeNotificationData();
    }

    /**
     * Lifecycle function.
     *
     * This happens if the activity is paused and a new notification brings it
     * back.
     * @param intent
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent would otherwise keep returning the first launch intent, so without this the
        // data from the previous notification would be stored again.
        setActivityIntent(this,intent);

        // Stash our launch data for later.
        storeNotificationData();
    }

    /**
     * Works on the current intent. With extras, it writes the JSON under "pushData" and sets
     * isLaunchedByNotification to true. Without extras, it writes only the false flag, so any
     * older "pushData" value stays in the preferences. It always ends by starting MainActivity and
     * finishing this activity.
     */
    public final void storeNotificationData() {
        // The application context is used so the preferences do not depend on this activity's
        // lifetime.
        SharedPreferences.Editor editor = getPrefs(getAppContext(this), "PushPref", Context.MODE_PRIVATE).edit();
        Intent currentIntent = getCurrentIntent(this);
        Bundle extras = getIntentExtras(currentIntent);
        // getExtras returns null when the intent carries no extras bundle.
        if (extras != null) {
            // We mark that this launch data is from a push launch.
            JSONObject json = new JSONObject();
            // getExtrasBundle, getIntentExtras and getIntentBundle all call getExtras on the same
            // getIntent result, so the keys and values come from one bundle.
            Set<String> keys = getBundleKeys(getExtrasBundle(getActivityIntent(this)));
            for (Iterator<String> iter = getSetIterator(keys);iteratorHasNext(iter);) {
                String key = (String) nextItem(iter);
                try {
                    // JSONObject.wrap passes plain values through unchanged: extra "count"=3
                    // becomes {"count":3}. It turns collections and arrays into JSONArray and maps
                    // into JSONObject. Other objects become their string. It returns null for
                    // values it cannot wrap, and putting null drops the key.
                    json.put(key, wrapJsonValue(getBundleValue(getIntentBundle(getLaunchIntent(this)), key)));
                }
                catch(JSONException e) {
                    // put throws for NaN or infinite numbers. That key is skipped and the loop
                    // goes on with the next one.
                    logError( "Error","Error in creating json object");
                }
            }
            putLaunchFlag(editor,"isLaunchedByNotification", true);
            putStringPref(editor,"pushData", jsonToString(json));
        }
        else {
            putBooleanPref(editor,"isLaunchedByNotification", false);
        }
        // commit writes synchronously, so the new values are already stored when MainActivity is
        // started below.
        commitPrefs(editor);

        startMainActivity(true);
    }

    public final void startMainActivity(boolean stealthLaunch) {
        Intent activityIntent = new Intent(this, MainActivity.class);
        // Copies every extra of the current intent. When the intent has none, the new intent gets
        // none either.
        activityIntent.putExtras(getActivityIntent(this));

        invokeStartActivity(this, activityIntent);
        // Back from MainActivity leaves the app instead of returning to this empty screen.
        finish();
    }

    public static void invokeStartActivity(Activity act, Intent in) {
        act.startActivity(in);
    }

    public static int logError(String tag, String message) {
        return Log.e(tag,message);
    }

    /**
     * getIntentExtras, getIntentBundle and getExtrasBundle are identical. So are getCurrentIntent,
     * getLaunchIntent and getActivityIntent.
     */
    public static Bundle getIntentExtras(Intent intent) {
        return intent.getExtras();
    }

    public static Bundle getIntentBundle(Intent intent) {
        return intent.getExtras();
    }

    public static boolean iteratorHasNext(Iterator itr) {
        return itr.hasNext();
    }

    public static String jsonToString(JSONObject json) {
        return json.toString();
    }

    public static void invokeStartMainActivity(PushHandlerActivity act, boolean stb) {
        act.startMainActivity(stb);
    }

    public static Set<String> getBundleKeys(Bundle bd) {
        return bd.keySet();
    }

    /**
     * Does the same as putLaunchFlag.
     */
    public static SharedPreferences.Editor putBooleanPref(SharedPreferences.Editor edt, String k, boolean b) {
        return edt.putBoolean(k,b);
    }

    public static void setActivityIntent(Activity act, Intent in) {
        act.setIntent(in);
    }

    public static SharedPreferences getPrefs(Context cnt, String k, int m) {
        return cnt.getSharedPreferences( k, m);
    }

    public static Context getAppContext(Activity act) {
        return act.getApplicationContext();
    }

    public static JSONObject putJsonValue(JSONObject jsb, String k, Object o) throws JSONException {
        return jsb.put(k,o);
    }

    public static Iterator<String> getSetIterator(Set<String> setStr) {
        return setStr.iterator();
    }

    public static Object wrapJsonValue(Object value) {
        return JSONObject.wrap(value);
    }

    public static Object nextItem(Iterator itr) {
        return itr.next();
    }

    /**
     * Has the same effect as invokeStoreNotification. Both end by finishing the activity.
     */
    public static void invokeStoreData(PushHandlerActivity act) {
        act.storeNotificationData();
    }

    public static Intent getActivityIntent(Activity act) {
        return act.getIntent();
    }

    public static SharedPreferences.Editor putLaunchFlag(SharedPreferences.Editor edt, String k, boolean b) {
        return edt.putBoolean(k,b);
    }

    public static Object getBundleValue(Bundle bd, String key) {
        return bd.get(key);
    }

    public static boolean commitPrefs(SharedPreferences.Editor edt) {
        return edt.commit();
    }

    public static Intent getLaunchIntent(Activity act) {
        return act.getIntent();
    }

    public static SharedPreferences.Editor openPrefsEditor(SharedPreferences prf) {
        return prf.edit();
    }

    public static Bundle getExtrasBundle(Intent intent) {
        return intent.getExtras();
    }

    public static Intent getCurrentIntent(Activity act) {
        return act.getIntent();
    }

    public static SharedPreferences.Editor putStringPref(SharedPreferences.Editor edt, String k, String value) {
        return edt.putString(k,value);
    }

    public static void invokeStoreNotification(PushHandlerActivity act) {
        act.storeNotificationData();
    }

}
