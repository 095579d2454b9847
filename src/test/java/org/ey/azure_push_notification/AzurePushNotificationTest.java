/*
 * Robolectric tests of the push plugin against a local HubServer started fresh for each test. The
 * activity is launched from an intent with a body extra, so it starts as if opened from a
 * notification. Tests call init, registerForPush and retreivePermissionStatus through the Bridge,
 * with notification permission toggled through Robolectric's NotificationManager shadow.
 */
package org.ey.azure_push_notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ey.eyinteractpayroll.MainActivity;

import hub.HubServer;

import org.apache.cordova.PluginResult;
import org.apache.cordova.engine.Bridge;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AzurePushNotificationTest {
    /**
     * The hub's shared key; the wrong-key test swaps this text inside the connection string for a
     * different key.
     */
    private static final String KEY = "dGVzdGtleQ==";
    private final HubServer hub = new HubServer("DefaultListenSharedAccessSignature", KEY);
    private Bridge bridge;

    @Before
    public void start() throws Exception {
        hub.start(0);
        // The body extra makes MainActivity record this launch as one from a notification, which
        // init then reports.
        Intent fromNotification = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("body", "hi");
        bridge = Bridge.of(Robolectric.buildActivity(MainActivity.class, fromNotification).setup().get());
    }

    @After
    public void stop() {
        hub.stop();
    }

    private static void notificationsEnabled(boolean enabled) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(enabled);
    }

    private static String registerArgs(String connectionString) {
        // Builds registerForPush's JSON argument; only the connection string varies between tests.
        return "[{\"hubName\":\"payrollhub\",\"connectionString\":\"" + connectionString
                + "\",\"deviceToken\":\"token-1\",\"tag\":[\"payroll\"]}]";
    }

    @Test
    public void initAnswersTheLaunchThenForwardsMessages() throws Exception {
        bridge.exec("AzurePushNotification", "init", "Push1", "[]");
        // init keeps its callback, so the first answer is the launch state and later messages
        // reuse the same callback.
        Bridge.Result launch = bridge.await("Push1");
        assertTrue(launch.success);
        assertTrue(launch.keepCallback);
        JSONObject state = new JSONObject(launch.payload);
        assertTrue(state.getBoolean("isLaunchedByNotification"));
        assertEquals("hi", new JSONObject(state.getString("pushData")).getString("body"));
        // The default of true proves that init wrote the launch flag back to false after reporting
        // it.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("PushPref", Context.MODE_PRIVATE)
                .getBoolean("isLaunchedByNotification", true));

        // a page reload inits again: the message still comes once, on the latest callback
        bridge.exec("AzurePushNotification", "init", "Push1b", "[]");
        // Takes init's own answer off the list, so the next await gets the forwarded message.
        bridge.await("Push1b");
        // The plugin forwards the remoteMessage extra of an onMessageReceived local broadcast as a
        // string payload.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent("onMessageReceived").putExtra("remoteMessage", "{notificationContent=Pay}"));
        Bridge.Result message = bridge.await("Push1b");
        assertTrue(message.toString(), message.success);
        assertEquals("{notificationContent=Pay}", message.payload);
        assertFalse(bridge.answered("Push1b"));
    }

    @Test
    public void registerForPushAnswersTheHubsRegistrationId() throws Exception {
        bridge.exec("AzurePushNotification", "registerForPush", "Push2", registerArgs(hub.connectionString()));
        Bridge.Result result = bridge.await("Push2");
        assertTrue(result.toString(), result.success);
        // Any digits, then -1; for example, 42-1 is accepted.
        assertTrue(new JSONObject(result.payload).getString("azureRegId").matches("\\d+-1"));
    }

    @Test
    public void registerForPushErrors() throws Exception {
        // Signed with a key the hub does not know, the request is refused with HTTP 401.
        bridge.exec("AzurePushNotification", "registerForPush", "Push3",
                registerArgs(hub.connectionString().replace(KEY, "b3RoZXJrZXk=")));
        Bridge.Result refused = bridge.await("Push3");
        assertFalse(refused.success);
        assertTrue(refused.payload, new JSONObject(refused.payload).getString("error")
                .startsWith("Failed to complete token refresh-unnamed.HubException: HTTP 401"));

        // Without a connectionString, reading the args fails and the plugin answers
        // JSON_EXCEPTION.
        bridge.exec("AzurePushNotification", "registerForPush", "Push4", "[{\"hubName\":\"payrollhub\"}]");
        assertEquals(PluginResult.Status.JSON_EXCEPTION.ordinal(), bridge.await("Push4").status);

        notificationsEnabled(false);
        // Push3's first result was already taken by await, so the wait below can end only on this
        // call's answer.
        bridge.exec("AzurePushNotification", "registerForPush", "Push5", registerArgs(hub.connectionString()));
        // answered on the callback that registerForPush stored first (init's, had init run)
        Bridge.Result disabled = bridge.await("Push3");
        assertFalse(disabled.success);
        assertEquals("{\"error\":\"Push notification permission is disabled\"}", disabled.payload);
    }

    @Test
    public void retreivePermissionStatusFollowsTheNotificationSetting() {
        bridge.exec("AzurePushNotification", "retreivePermissionStatus", "Push6", "[]");
        assertEquals("{\"permission\":\"Enabled\"}", bridge.await("Push6").payload);
        // Robolectric reports notifications as enabled until this turns them off.
        notificationsEnabled(false);
        bridge.exec("AzurePushNotification", "retreivePermissionStatus", "Push7", "[]");
        assertEquals("{\"permission\":\"Disabled\"}", bridge.await("Push7").payload);
    }
}
