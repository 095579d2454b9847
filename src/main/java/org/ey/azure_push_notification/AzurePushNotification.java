/*
 * Connects a Cordova app to push registration through a NotificationHub and passes pushed messages
 * on to JavaScript. execute routes four action strings. init keeps its callback open, listens for
 * in-app broadcasts and replies with the stored launch state. registerForPush parses the hub
 * settings and registers on a background thread, and the token and permission actions answer once
 * on their own callback. Results for init, registration and errors all go through sendPluginResult
 * to the callbackContext field with keepCallback set, so init or registerForPush must fill that
 * field first. Most static methods are one-call wrappers over the instance methods, org.json,
 * SharedPreferences and Android logging.
 */
package org.ey.azure_push_notification;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;
import java.net.URISyntaxException;
import java.security.InvalidKeyException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

import unnamed.HubException;
import unnamed.InstanceIdResult;
import unnamed.NotificationHub;
import unnamed.OnCompleteListener;
import unnamed.Registration;
import unnamed.ServiceException;
import unnamed.Task;

public class AzurePushNotification extends CordovaPlugin {
    /**
     * Callback held open across calls. init sets it, or the first registerForPush does when init
     * has not run. Every sendPluginResult call uses it, so registration outcomes, errors, launch
     * status and forwarded messages reach it rather than the callback of the call that caused
     * them.
     */
    public CallbackContext callbackContext;
    /**
     * Receiver last registered by registerMessageReceiver and unregistered through this field;
     * unregistering leaves the field set.
     */
    public BroadcastReceiver messageReceiver;

    /**
     * Used by the broadcast receiver and the registration thread to send a result through the
     * stored callback with keepCallback on.
     */
    public static void dispatchResult(AzurePushNotification plugin, PluginResult result) {
        sendPluginResult(plugin, result);
    }

    /**
     * Sends the text as {"error": message} with ERROR status on the stored callback, via
     * sendError.
     */
    public static void sendErrorMessage(AzurePushNotification plugin, String message) {
        sendErrorText(plugin, message);
    }

    /**
     * Returns true only for the four action strings matched below; any other action returns false,
     * which Cordova treats as unhandled. A JSONException from parsing the registerForPush
     * arguments propagates out to Cordova.
     */
    @Override
    public boolean execute(String action, JSONArray args,
                           final CallbackContext callbackContext) throws JSONException {
        boolean check = false;
        if (isInitAction(action, "init")) {
            // Each init replaces the stored callback, so later asynchronous results go to the
            // latest init caller.
            this.callbackContext = callbackContext;
            // NO_RESULT with keepCallback set leaves the JavaScript callback pending, so more
            // results can follow on it.
            sendNoResult();
            registerMessageReceiver(this.callbackContext);
            // The launch flag is read and cleared on every init, so only the first init after it
            // was set reports true.
            sendLaunchStatus(this.callbackContext);
            check = true;
        } else if (isRegisterAction(action, "registerForPush")) {
            // Fills the field only when init has not run. Otherwise this call's outcome goes to
            // the init callback, and this call's own callbackContext gets no result.
            if (this.callbackContext == null) {
                this.callbackContext = callbackContext;
            }
            // args[0] must be an object with string keys hubName, connectionString and
            // deviceToken, and an array under tag. A missing key makes getString or getJSONArray
            // throw JSONException out of execute. Example: {"tag":["news","sport"]} gives tags
            // {"news","sport"}, and an empty array gives a zero-length tag array.
            JSONObject json = getJsonObjectAt(args, 0);
            String hubName = getHubName(json, "hubName");
            String hubListenConnectionString = getConnectionString(json, "connectionString");
            String deviceToken = getDeviceToken(json, "deviceToken");
            JSONArray infoJsonArr = getJsonArray(json, "tag");
            String[] tags = new String[getTagCount(infoJsonArr)];
            for (int i = 0; i < getArrayLength(infoJsonArr); i++) {
                tags[i] = getTagAt(infoJsonArr, i);
            }
            registerDeviceToken(this, deviceToken, tags, hubName, hubListenConnectionString, this.callbackContext);
            check = true;
        } else if (isTokenAction(action, "retreiveDeviceToken")) {
            // Answered asynchronously on this call's own callback, not the stored one.
            handleDeviceTokenRequest(this, callbackContext);
            check = true;
        } else if (isPermissionAction(action, "retreivePermissionStatus")) {
            // Both branches reply OK on this call's callback. Only the value differs, "Enabled" or
            // "Disabled", and it comes from the app's notification setting.
            if (isNotificationEnabled(this)) {
                JSONObject infoJson = new JSONObject();
                try {
                    putJsonPermission(infoJson, "permission", "Enabled");
                } catch (JSONException e) {
                    logStatusError("AzurePushNotification", "Error in getting status");
                }
                sendPermissionResult(callbackContext, new PluginResult(PluginResult.Status.OK, infoJson));
            } else {
                JSONObject infoJson = new JSONObject();
                try {
                    putJsonStatus(infoJson, "permission", "Disabled");
                } catch (JSONException e) {
                    logPermissionError("AzurePushNotification", "Error in getting status");
                }
                sendResultToCallback(callbackContext, new PluginResult(PluginResult.Status.OK, infoJson));
            }

            check = true;
        }

        return check;
    }

    /**
     * Listens for in-process local broadcasts with action "onMessageReceived" and relays each
     * one's remoteMessage extra as an OK string result. The result goes to the stored callback
     * field through dispatchToPlugin.
     */
    public final void registerMessageReceiver(final CallbackContext callbackContext) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // getStringExtra returns null when the broadcast lacks this extra, and that null
                // becomes the result's message.
                String remoteMessage = getRemoteMessage(intent, "remoteMessage");

                PluginResult result = new PluginResult(PluginResult.Status.OK, remoteMessage);

                dispatchToPlugin(AzurePushNotification.this, result);
            }
        };

        // The receiver of an earlier init goes, so each message is forwarded once.
        unregisterMessageReceiver();
        messageReceiver = receiver;
        // Uses the application context, so register and unregister reach the same process-wide
        // LocalBroadcastManager.
        registerReceiver(getLocalBroadcastManager(getAppContext(getHostActivity(cordova))), receiver,
                new IntentFilter("onMessageReceived"));
    }

    /**
     * Does nothing when no receiver has ever been registered.
     */
    public final void unregisterMessageReceiver() {
        if (messageReceiver != null) {
            getLocalBroadcastManager(getAppContext(getHostActivity(cordova))).unregisterReceiver(messageReceiver);
        }
    }

    @Override
    public void onDestroy() {
        // Stops forwarding messages once Cordova destroys the plugin.
        unregisterMessageReceiver();
    }

    static String getRemoteMessage(Intent receiverIntent, String extraName) {
        return receiverIntent.getStringExtra(extraName);
    }

    static void dispatchToPlugin(AzurePushNotification plugin, PluginResult result) {
        dispatchResult(plugin, result);
    }

    /**
     * Checks run in order: the notification setting, then Play services (always true here), then a
     * non-null token. The first check that fails sends its text through sendError to the stored
     * callback, and no registration starts.
     */
    public final void registerDevice(String deviceToken, String[] tags, String hubName, String hubListenConnectionString, CallbackContext callbackContext) {
        if (isPushPermissionGranted(this)) {
            if (hasPlayServices(this)) {
                if (deviceToken != null) {
                    registerInBackgroundNow(this, tags, hubName, hubListenConnectionString, deviceToken);

                } else {
                    reportError(this, "Device token not available");
                }
            } else {
                reportGooglePlayError(this, "Device does not supports Google play services");
            }
        } else {
            reportRegistrationDisabled(this, "Push notification permission is disabled");
        }
    }

    /**
     * Each call starts a new thread, so the network work stays off the Cordova thread. Two
     * registerForPush calls register at the same time and each sends its own result.
     */
    public final void registerInBackground(final String[] tags, final String hubName, final String hubListenConnectionString, final String deviceToken) {
        final Runnable runnable = new Runnable() {
            public void run() {
                try {

                    Context context = getAppContext(getHostActivity(cordova));
                    NotificationHub hub = new NotificationHub(hubName, hubListenConnectionString, context);

                    Registration regInstance;
                    // Tags from execute are never null, only possibly empty; the null branch
                    // registers with an empty tag array.
                    if (tags != null)
                        regInstance = registerWithTags(hub, deviceToken, tags);
                    else
                        regInstance = registerWithoutTags(hub, deviceToken, new String[]{});

                    String registrationId = getRegistrationId(regInstance);
                    String message = toText(appendText(appendText(new StringBuilder(), "Registered Successfully - RegId : "), registrationId));
                    JSONObject infoJson = new JSONObject();

                    try {
                        putJsonValue(infoJson, "azureRegId", registrationId);
                    } catch (JSONException e) {
                        logRegistrationError("AzurePushNotification", "Error is getting status");
                    }
                    // On success the stored callback gets {"azureRegId": registrationId} with OK
                    // status and keepCallback on.
                    PluginResult result = new PluginResult(PluginResult.Status.OK, infoJson);
                    dispatchResult(AzurePushNotification.this, result);

                } catch (Exception e) {
                    // Any exception from building the hub or registering is logged and sent as
                    // "Failed to complete token refresh-" plus the exception's toString. Example:
                    // "Failed to complete token refresh-java.io.IOException: timeout".
                    logRegistrationError("AzurePushNotification", toText(appendText(appendText(new StringBuilder(), "Failed to complete token refresh-"), getExceptionText(e))));

                    sendErrorMessage(AzurePushNotification.this, toText(appendText(appendText(new StringBuilder(), "Failed to complete token refresh-"), getExceptionText(e))));
                }
            }
        };
        Thread thread = new Thread(runnable);
        startThread(thread);
    }

    /**
     * Reads the private "PushPref" preferences. isLaunchedByNotification defaults to false and
     * pushData to "", so with nothing stored the reply is
     * {"isLaunchedByNotification":false,"pushData":""}.
     */
    public final void sendLaunchStatus(CallbackContext callbackContext) {
        SharedPreferences shPref = getPreferences(getPreferencesContext(getCordovaActivity(cordova)), "PushPref", Context.MODE_PRIVATE);
        boolean isLaunchedByNotification = getPreferenceBoolean(shPref, "isLaunchedByNotification", false);
        JSONObject infoJson = new JSONObject();
        try {
            putJsonBoolean(infoJson, "isLaunchedByNotification", isLaunchedByNotification);
            putJsonPushData(infoJson, "pushData", getPreferenceString(shPref, "pushData", ""));
        } catch (JSONException e) {
            logTokenError("AzurePushNotification", "Error is getting status");
        }
        // Only the flag is reset, synchronously through commit, before replying. pushData stays,
        // so a later init reports false along with the old pushData.
        SharedPreferences.Editor editor = editPreferences(shPref);
        putEditorBoolean(editor, "isLaunchedByNotification", false);
        commitEditor(editor);
        // Sent through the stored callback with keepCallback on; the callbackContext parameter
        // does not carry this result.
        sendLaunchResult(this, new PluginResult(PluginResult.Status.OK, infoJson));
    }

    // Play services availability is not actually checked; always reported as available.
    public final boolean isPlayServicesAvailable() {
        return true;
    }

    /**
     * Asynchronous: onSuccess replies once on the given callback, OK with {"deviceToken": token},
     * or ERROR with {"error": "Device token not available"} when the token is null. keepCallback
     * is not set, so that JavaScript callback receives a single result.
     */
    public final void sendDeviceToken(final CallbackContext callbackContext) {

        // The instance, its task and the listener registration come from the three wrappers below.
        // The success object is cast to InstanceIdResult, so any other type throws
        // ClassCastException inside onSuccess.
        addTaskListener(getTokenTask(getFirebaseInstance()), new OnCompleteListener() {
            @Override
            public void onSuccess(Object result) {
                handleResult((InstanceIdResult) result);
            }

            public void handleResult(InstanceIdResult result) {
                String refreshedDeviceToken = getTokenFromResult(result);
                if (refreshedDeviceToken != null) {
                    JSONObject infoJson = new JSONObject();
                    try {
                        putDeviceTokenValue(infoJson, "deviceToken", refreshedDeviceToken);
                    } catch (JSONException e) {
                        logTokenFailure("AzurePushNotification", "Error is getting token");
                    }
                    PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, infoJson);
                    sendTokenResult(callbackContext, pluginResult);

                } else {
                    JSONObject infoJson = new JSONObject();
                    try {
                        putErrorValue(infoJson, "error", "Device token not available");
                    } catch (JSONException e) {
                        logStatusFailure("AzurePushNotification", "Error is getting status");
                    }

                    PluginResult pluginResult = new PluginResult(PluginResult.Status.ERROR, infoJson);
                    sendTokenErrorResult(callbackContext, pluginResult);
                }
            }

        });

    }

    /**
     * True when the app's notifications are enabled. Registration uses it as a gate, and the
     * permission action reports it.
     */
    public final boolean hasNotificationPermission() {
        Activity cordovaActivity = getPluginActivity(cordova);
        Context context = getPermissionContext(cordovaActivity);

        return checkPermission(context, "OP_POST_NOTIFICATION");
    }

    /**
     * Send NO_RESULT to the callback
     */
    public final void sendNoResult() {
        // Goes through sendPluginResult, so keepCallback is set even though NO_RESULT carries no
        // data.
        sendNoResultReply(this, new PluginResult(PluginResult.Status.NO_RESULT));
    }

    /**
     * Send error to the callback
     */
    public final void sendError(String message) {
        // A put failure is only logged, and an empty object is sent with ERROR status.
        JSONObject infoJson = new JSONObject();
        try {
            putJsonValue(infoJson, "error", message);
        } catch (JSONException e) {
            logRegistrationError("AzurePushNotification", "Error is getting status");
        }
        sendErrorResult(this, new PluginResult(PluginResult.Status.ERROR, infoJson));
    }

    /**
     * Send a message to the callback
     */
    public final void sendPluginResult(PluginResult result) {
        // keepCallback is true for every result, ERROR included, so the stored callback stays
        // usable for later results. this.callbackContext must already be set, or this throws
        // NullPointerException.
        setResultKeepCallback(result, true);
        sendCallbackResult(this.callbackContext, result);
    }

    /**
     * Action checks are case-sensitive String.equals, so "retreiveDeviceToken" and
     * "retreivePermissionStatus" match only when sent exactly as spelled.
     */
    public static boolean isInitAction(String action, Object requiredAction) {
        return action.equals(requiredAction);
    }

    public static boolean isRegisterAction(String action, Object requiredAction) {
        return action.equals(requiredAction);
    }

    public static boolean isTokenAction(String action, Object requiredAction) {
        return action.equals(requiredAction);
    }

    public static boolean isPermissionAction(String action, Object requiredAction) {
        return action.equals(requiredAction);
    }

    /**
     * Permission and Play services helpers forward to one instance method each, so registration
     * and the permission action share the same checks.
     */
    public static boolean isPushPermissionGranted(AzurePushNotification azurePushNotification) {
        return azurePushNotification.hasNotificationPermission();
    }

    public static boolean hasPlayServices(AzurePushNotification azurePushNotification) {
        return azurePushNotification.isPlayServicesAvailable();
    }

    public static boolean isNotificationEnabled(AzurePushNotification azurePushNotification) {
        return azurePushNotification.hasNotificationPermission();
    }

    /**
     * The three report helpers differ only in name; each sends its text through sendError to the
     * stored callback.
     */
    public static void reportError(AzurePushNotification azurePushNotification, String text) {
        azurePushNotification.sendError(text);
    }

    public static void reportGooglePlayError(AzurePushNotification azurePushNotification, String text) {
        azurePushNotification.sendError(text);
    }

    public static void reportRegistrationDisabled(AzurePushNotification azurePushNotification, String text) {
        azurePushNotification.sendError(text);
    }

    public static void sendErrorText(AzurePushNotification azurePushNotification, String message) {
        azurePushNotification.sendError(message);
    }

    /**
     * Starts the background registration thread; the method returns before any result is sent.
     */
    public static void registerInBackgroundNow(AzurePushNotification azurePushNotification, String[] tags, String hubName, String hubConnectionString, String deviceToken) {
        azurePushNotification.registerInBackground(tags, hubName, hubConnectionString, deviceToken);
    }

    public static void registerDeviceToken(AzurePushNotification azurePushNotification, String deviceToken, String[] tags, String hubName, String connectionString, CallbackContext callbackContext) {
        azurePushNotification.registerDevice(deviceToken, tags, hubName, connectionString, callbackContext);
    }

    public static void handleDeviceTokenRequest(AzurePushNotification azurePushNotification, CallbackContext callbackContext) {
        azurePushNotification.sendDeviceToken(callbackContext);
    }

    public static void sendLaunchStatusNow(AzurePushNotification azurePushNotification, CallbackContext callbackContext) {
        azurePushNotification.sendLaunchStatus(callbackContext);
    }

    public static void registerReceiverFor(AzurePushNotification azurePushNotification, CallbackContext callbackContext) {
        azurePushNotification.registerMessageReceiver(callbackContext);
    }

    public static void requestNoResult(AzurePushNotification azurePushNotification) {
        azurePushNotification.sendNoResult();
    }

    /**
     * Launch, error and no-result replies all end in the keepCallback path of the instance
     * sendPluginResult.
     */
    public static void sendLaunchResult(AzurePushNotification azurePushNotification, PluginResult pluginResult) {
        azurePushNotification.sendPluginResult(pluginResult);
    }

    public static void sendErrorResult(AzurePushNotification azurePushNotification, PluginResult pluginResult) {
        azurePushNotification.sendPluginResult(pluginResult);
    }

    public static void sendNoResultReply(AzurePushNotification azurePushNotification, PluginResult pluginResult) {
        azurePushNotification.sendPluginResult(pluginResult);
    }

    public static void sendPluginResult(AzurePushNotification azurePushNotification, PluginResult pluginResult) {
        azurePushNotification.sendPluginResult(pluginResult);
    }

    /**
     * These senders reply on the context passed in and leave keepCallback as the result already
     * has it.
     */
    public static void sendPermissionResult(CallbackContext callbackContext, PluginResult pluginResult) {
        callbackContext.sendPluginResult(pluginResult);
    }

    public static void sendResultToCallback(CallbackContext callbackContext, PluginResult pluginResult) {
        callbackContext.sendPluginResult(pluginResult);
    }

    public static void sendCallbackResult(CallbackContext callbackContext, PluginResult pluginResult) {
        callbackContext.sendPluginResult(pluginResult);
    }

    public static void setResultKeepCallback(PluginResult pluginResult, boolean keepCallback) {
        pluginResult.setKeepCallback(keepCallback);
    }

    /**
     * Throws JSONException when the index is out of range. execute avoids this because its loop
     * bound and the array size both come from length().
     */
    public static String getTagAt(JSONArray jsonArray, int index) throws JSONException {
        return jsonArray.getString(index);
    }

    public static int getTagCount(JSONArray jsonArray) {
        return jsonArray.length();
    }

    /**
     * Throws JSONException when the key is missing or does not hold an array.
     */
    public static JSONArray getJsonArray(JSONObject jsonObject, String key) throws JSONException {
        return jsonObject.getJSONArray(key);
    }

    public static int getArrayLength(JSONArray jsonArray) {
        return jsonArray.length();
    }

    /**
     * The token, connection string and hub name getters throw JSONException when their key is
     * missing.
     */
    public static String getDeviceToken(JSONObject jsonObject, String key) throws JSONException {
        return jsonObject.getString(key);
    }

    public static String getConnectionString(JSONObject jsonObject, String key) throws JSONException {
        return jsonObject.getString(key);
    }

    public static String getHubName(JSONObject jsonObject, String key) throws JSONException {
        return jsonObject.getString(key);
    }

    /**
     * Throws JSONException when args is empty or its first element is not an object.
     */
    public static JSONObject getJsonObjectAt(JSONArray jsonArray, int index) throws JSONException {
        return jsonArray.getJSONObject(index);
    }

    /**
     * put returns the same object and throws JSONException only for a null key or a non-finite
     * number, so the fixed keys and string or boolean values used here do not trigger the callers'
     * catch blocks.
     */
    public static JSONObject putJsonPushData(JSONObject jsonObject, String key, Object value) throws JSONException {
        return jsonObject.put(key, value);
    }

    public static JSONObject putJsonStatus(JSONObject jsonObject, String key, Object value) throws JSONException {
        return jsonObject.put(key, value);
    }

    public static JSONObject putJsonPermission(JSONObject jsonObject, String key, Object value) throws JSONException {
        return jsonObject.put(key, value);
    }

    public static JSONObject putJsonBoolean(JSONObject jsonObject, String key, boolean value) throws JSONException {
        return jsonObject.put(key, value);
    }

    public static JSONObject putJsonValue(JSONObject infoJson, String key, Object value) throws JSONException {
        return infoJson.put(key, value);
    }

    /**
     * Logging helpers write at error level under the given tag and return the number of bytes
     * Log.e wrote.
     */
    public static int logStatusError(String tag, String text) {
        return Log.e(tag, text);
    }

    public static int logPermissionError(String tag, String text) {
        return Log.e(tag, text);
    }

    public static int logTokenError(String tag, String text) {
        return Log.e(tag, text);
    }

    public static int logRegistrationError(String tag, String text) {
        return Log.e(tag, text);
    }

    public static FirebaseInstanceId getFirebaseInstance() {
        return FirebaseInstanceId.b();
    }

    public static Task getTokenTask(FirebaseInstanceId firebaseInstanceId) {
        return firebaseInstanceId.c();
    }

    public static Task addTaskListener(Task taskResult, OnCompleteListener onCompleteListener) {
        return taskResult.d(onCompleteListener);
    }

    /**
     * getInstance hands back one manager per process, and its broadcasts never leave the app.
     */
    public static LocalBroadcastManager getLocalBroadcastManager(Context context) {
        return LocalBroadcastManager.getInstance(context);
    }

    public static void registerReceiver(LocalBroadcastManager localBroadcastManager, BroadcastReceiver receiver, IntentFilter filter) {
        localBroadcastManager.registerReceiver(receiver, filter);
    }

    public static Context getAppContext(Activity hostActivity) {
        return hostActivity.getApplicationContext();
    }

    public static Activity getHostActivity(CordovaInterface cordovaInterface) {
        return cordovaInterface.getActivity();
    }

    public static void startThread(Thread thread) {
        thread.start();
    }

    public static Activity getCordovaActivity(CordovaInterface cordovaInterface) {
        return cordovaInterface.getActivity();
    }

    public static Context getPreferencesContext(Activity activity) {
        return activity.getApplicationContext();
    }

    /**
     * Within a process the same name returns the same SharedPreferences object, so the read and
     * the edit in sendLaunchStatus act on shared state.
     */
    public static SharedPreferences getPreferences(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }

    public static boolean getPreferenceBoolean(SharedPreferences shPref, String key, boolean defaultValue) {
        return shPref.getBoolean(key, defaultValue);
    }

    public static String getPreferenceString(SharedPreferences shPref, String key, String defaultValue) {
        return shPref.getString(key, defaultValue);
    }

    public static SharedPreferences.Editor editPreferences(SharedPreferences shPref) {
        return shPref.edit();
    }

    public static SharedPreferences.Editor putEditorBoolean(SharedPreferences.Editor editor, String key, boolean value) {
        return editor.putBoolean(key, value);
    }

    /**
     * commit writes on the calling thread and returns whether the write succeeded;
     * sendLaunchStatus ignores that value.
     */
    public static boolean commitEditor(SharedPreferences.Editor editor) {
        return editor.commit();
    }

    public static boolean checkPermission(Context context, String op) {
        // The app's notification setting answers for the op name, which is not read.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static Context getPermissionContext(Activity activity) {
        return activity.getApplicationContext();
    }

    public static Activity getPluginActivity(CordovaInterface cordovaInterface) {
        return cordovaInterface.getActivity();
    }

    private static String getRegistrationId(Registration regInstance) {
        return regInstance.getRegistrationId();
    }

    /**
     * Both register helpers make the same hub.register call and differ only in which branch of
     * registerInBackground calls them. Their checked exceptions reach the catch there.
     */
    private static Registration registerWithTags(NotificationHub hub, String deviceToken, String[] tags) throws IOException, URISyntaxException,
            InvalidKeyException, ParserConfigurationException, TransformerException, SAXException, HubException, ServiceException {
        return hub.register(deviceToken, tags);
    }

    private static Registration registerWithoutTags(NotificationHub hub, String deviceToken, String[] tags) throws IOException, URISyntaxException,
            InvalidKeyException, ParserConfigurationException, TransformerException, SAXException, HubException, ServiceException {
        return hub.register(deviceToken, tags);
    }

    private static StringBuilder appendText(StringBuilder builder, String text) {
        return builder.append(text);
    }

    /**
     * Together with appendText, this builds the log and error strings, such as "Registered
     * Successfully - RegId : " followed by the id.
     */
    private static String toText(StringBuilder message) {
        return message.toString();
    }

    /**
     * toString gives the class name plus the message, which forms the tail of the registration
     * error text.
     */
    private static String getExceptionText(Exception e) {
        return e.toString();
    }

    /**
     * A null token sends handleResult to its error branch.
     */
    private static String getTokenFromResult(InstanceIdResult result) {
        return result.getToken();
    }

    /**
     * Token payload puts use fixed keys and string values, so they do not throw in practice.
     */
    private static JSONObject putDeviceTokenValue(JSONObject infoJson, String key, Object value) throws JSONException {
        return infoJson.put(key, value);
    }

    private static JSONObject putErrorValue(JSONObject infoJson, String key, Object value) throws JSONException {
        return infoJson.put(key, value);
    }

    /**
     * Logged only when a token payload put fails; the reply is still sent with whatever the object
     * holds.
     */
    private static int logTokenFailure(String tag, String text) {
        return Log.e(tag, text);
    }

    private static int logStatusFailure(String tag, String text) {
        return Log.e(tag, text);
    }

    /**
     * Token replies go to the callback passed to sendDeviceToken, not to the stored field.
     */
    private static void sendTokenResult(CallbackContext callbackContext, PluginResult result) {
        callbackContext.sendPluginResult(result);
    }

    private static void sendTokenErrorResult(CallbackContext callbackContext, PluginResult result) {
        callbackContext.sendPluginResult(result);
    }
}
