/*
 * Runs the app's push path under Robolectric, with TokenService playing Play services and
 * AzureMessagingService bound to receive messages. Each test starts from a fresh process, then
 * either asks for a device token (through the Cordova bridge or straight through
 * FirebaseInstanceId) or delivers a RECEIVE broadcast and checks what reaches the page and the
 * notification shade. installPlayServices must run before any token request, because the request
 * finds the service by the REGISTER filter and, when bound, by the binding it sets. Answers come
 * back on the main looper after the calling line returns, so every wait goes through idleUntil.
 */
package org.ey.azure_push_notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Message;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ey.eyinteractpayroll.MainActivity;
import com.google.android.gms.iid.TokenService;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.provider.FirebaseInitProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.apache.cordova.engine.Bridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ClientContext;
import unnamed.FirebaseApp;
import unnamed.InstanceIdResult;
import unnamed.InstanceIdRpc;
import unnamed.IntentProcessor;
import unnamed.RpcConfig;
import unnamed.Task;
import unnamed.Tasks;

@RunWith(RobolectricTestRunner.class)
public class FirebasePushTest {
    /**
     * Package that every intent here is addressed to, and the one the expected tokens contain.
     */
    private static final String PACKAGE = "com.ey.eyinteractpayroll";

    /**
     * Robolectric gives each test a new application, so the shadow state set on it here does not
     * carry into the next test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() {
        // Each test is a new start of the app: the process-wide instances begin again, and the
        // app's start-up provider runs, as Android runs it (Robolectric does not).
        FirebaseApp.instance = null;
        FirebaseInstanceId.instance = null;
        ClientContext.instance = null;
        IntentProcessor.instance = null;
        // Runs after the resets, so whatever the provider builds is built on the cleared instances
        // and not on the previous test's.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
    }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms each time, which gives work
     * on other threads about five seconds to post back. The final idle runs anything posted after
     * the last check, and the assert fails the test instead of letting it read an empty result.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /**
     * The component requests resolve to: TokenService under Play services' package.
     */
    private static final ComponentName TOKEN_SERVICE = new ComponentName("com.google.android.gms", TokenService.class.getName());
    /**
     * Used by both the intent filter and the bind intent, so resolving and binding a register
     * request lead to the same service.
     */
    private static final String REGISTER = "com.google.android.c2dm.intent.REGISTER";

    /**
     * Installs a Play services package with the given versionCode and registers TokenService for
     * REGISTER. With bound true, the register intent binds to the service's binder. With bound
     * false, no binding exists: the tests show that a request is then either started as a service
     * or left unanswered, depending on the version code. Returns the service so a test can feed it
     * started intents.
     */
    private TokenService installPlayServices(int versionCode, boolean bound) throws Exception {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        gms.versionCode = versionCode;
        shadowOf(app.getPackageManager()).installPackage(gms);
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(TOKEN_SERVICE);
        shadowOf(app.getPackageManager()).addIntentFilterForService(TOKEN_SERVICE, new IntentFilter(REGISTER));
        TokenService service = Robolectric.setupService(TokenService.class);
        if (bound) {
            Intent register = new Intent(REGISTER).setPackage("com.google.android.gms");
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(register, TOKEN_SERVICE, service.onBind(register));
        }
        return service;
    }

    /** As AzurePushNotification.sendDeviceToken asks: FirebaseInstanceId.b().c().d(listener). */
    private InstanceIdResult requestToken() throws InterruptedException {
        List<InstanceIdResult> results = new ArrayList<>();
        // The listener gets an Object, hence the cast; results go into a list because the callback
        // runs later, on the main looper.
        FirebaseInstanceId.b().c().d(result -> results.add((InstanceIdResult) result));
        idleUntil(() -> !results.isEmpty());
        return results.get(0);
    }

    /** retreiveDeviceToken as the page calls it, through Cordova's bridge on the running app. */
    private Bridge.Result retreiveDeviceToken(String callbackId) {
        // A new MainActivity is built and set up for each call, so the plugin runs on a started
        // activity as it does when the page loads.
        Bridge bridge = Bridge.of(Robolectric.buildActivity(MainActivity.class).setup().get());
        bridge.exec("AzurePushNotification", "retreiveDeviceToken", callbackId, "[]");
        return bridge.await(callbackId);
    }

    @Test
    public void theDeviceTokenIsPlayServicesAnswerToTheAppsRequestAndIsKept() throws Exception {
        // Bound, so the token request is answered through the service's binder.
        installPlayServices(12451000, true);

        Bridge.Result answer = retreiveDeviceToken("Token1");
        assertTrue(answer.toString(), answer.success);
        // The payload is a JSON object whose deviceToken field holds the token.
        String token = new JSONObject(answer.payload).getString("deviceToken");
        // Expected form: tok, the package, an id with no colon, the sender 000000000000 and a
        // literal *, joined by colons, e.g. tok:PACKAGE:abc:000000000000:*.
        assertTrue(token, token.matches("tok:" + PACKAGE + ":[^:]+:000000000000:\\*"));

        // Later requests are answered from the store, without Play services.
        shadowOf(app).declareActionUnbindable("com.google.android.c2dm.intent.REGISTER");
        // With REGISTER unbindable, a new request to Play services could not be answered, so an
        // equal token shows it came from what was kept.
        assertEquals(token, requestToken().getToken());
    }

    @Test
    public void withoutAnAnswerFromPlayServicesTheCallGetsAnError() throws Exception {
        // Unbound at this version code, so nothing answers the request and the bridge call must
        // end in its error.
        installPlayServices(12451000, false);

        Bridge.Result answer = retreiveDeviceToken("Token2");
        assertFalse(answer.success);
        // The exact payload the page receives, error text included.
        assertEquals("{\"error\":\"Device token not available\"}", answer.payload);
    }

    @Test
    public void olderPlayServicesAnswersAStartedRequestAndTheRequestGoesAgainOverItsMessenger() throws Exception {
        // At this lower version code the request goes out as a started service instead of over a
        // binding.
        TokenService playServices = installPlayServices(11000000, false);
        List<InstanceIdResult> results = new ArrayList<>();

        FirebaseInstanceId.b().c().d(result -> results.add((InstanceIdResult) result));
        // Waits until the request has been started, then takes it; it must be addressed to Play
        // services' package.
        idleUntil(() -> shadowOf(app).peekNextStartedService() != null);
        Intent request = shadowOf(app).getNextStartedService();
        assertEquals(TOKEN_SERVICE.getPackageName(), request.getPackage());
        // Delivering the intent by hand plays Play services' part; the service answers through
        // what the request carries.
        playServices.onStartCommand(request, 0, 1);
        idleUntil(() -> !results.isEmpty());

        // The token contains the same id that the result reports, so the id and the token belong
        // together.
        assertEquals("tok:" + PACKAGE + ":" + results.get(0).getId() + ":000000000000:*", results.get(0).getToken());
        // Only one request was started; the answer did not cause a second started request.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void aStructuredErrorReplyWithoutItsErrorFieldIsDropped() throws Exception {
        // Built on its own, outside FirebaseInstanceId, so a single reply can be fed to its reply
        // messenger.
        InstanceIdRpc rpc = new InstanceIdRpc(app, new RpcConfig(app));
        Message reply = Message.obtain();
        // A REGISTRATION reply that carries only the structured error |ID|7|.
        reply.obj = new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("error", "|ID|7|");
        rpc.replyMessenger.send(reply);
        // No assertion follows: the test passes if handling the reply on the main looper throws
        // nothing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends a message as Play services does: an ordered RECEIVE broadcast to the app, the message
     * in its extras. Returns the broadcast's result code, once the app has handled it.
     */
    private int receive(Intent message, AzureMessagingService service, List<String> pageBroadcasts)
            throws InterruptedException {
        // Binds MESSAGING_EVENT to the given service instance, so the app's handling of the
        // broadcast reaches it and its notifications land on its NotificationManager.
        Intent bind = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(PACKAGE);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(PACKAGE, AzureMessagingService.class.getName()), service.onBind(bind));
        // Records each onMessageReceived local broadcast's remoteMessage, which is what the page
        // is given. A new receiver is registered on every call, so a list passed to an earlier
        // call also hears later messages.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                pageBroadcasts.add(intent.getStringExtra("remoteMessage"));
            }
        }, new IntentFilter("onMessageReceived"));
        // Adds the sender and message id extras that a real delivery carries.
        message.setAction("com.google.android.c2dm.intent.RECEIVE").setPackage(PACKAGE)
                .putExtra("from", "000000000000").putExtra("google.message_id", "0:1");
        // A one-slot array lets the anonymous receiver set it; it stays null until the final
        // receiver runs.
        Integer[] code = {null};
        // The final receiver of an ordered broadcast runs after the app's receiver, so it reads
        // the result code the app left.
        app.sendOrderedBroadcast(message, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                code[0] = getResultCode();
            }
        }, null, 0, null, null);
        idleUntil(() -> code[0] != null);
        return code[0];
    }

    @Test
    public void eachPushReachesThePageAndANotificationWhoseTapOpensItsOwnMessage() throws Exception {
        AzureMessagingService service = Robolectric.setupService(AzureMessagingService.class);
        List<String> pageBroadcasts = new ArrayList<>();

        int code = receive(new Intent().putExtra("notificationContent", "April payslip is ready"), service, pageBroadcasts);

        // -1 is Activity.RESULT_OK.
        assertEquals(-1, code);
        // The page gets the data extras as a Map's text, without from or google.message_id.
        assertEquals(List.of("{notificationContent=April payslip is ready}"), pageBroadcasts);
        // A second push, so two notifications exist and each must keep its own tap intent.
        receive(new Intent().putExtra("notificationContent", "Tax form available"), service, new ArrayList<>());
        NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(2, shadowOf(notifications).getAllNotifications().size());
        for (String text : List.of("April payslip is ready", "Tax form available")) {
            // Each notification is found by its text because their order is not asserted.
            Notification shown = shadowOf(notifications).getAllNotifications().stream()
                    .filter(n -> text.equals(shadowOf(n).getContentText())).findFirst().get();
            // The channel named by the notification has been created.
            assertNotNull(notifications.getNotificationChannel(shown.getChannelId()));
            // Firing the tap intent starts the next activity, which must be PushHandlerActivity
            // with that message's own data as body.
            shown.contentIntent.send();
            Intent tap = shadowOf(app).getNextStartedActivity();
            assertEquals(PushHandlerActivity.class.getName(), tap.getComponent().getClassName());
            assertEquals("{notificationContent=" + text + "}", tap.getStringExtra("body"));
        }
    }

    @Test
    public void aMessageWithoutDataReachesThePageEmptyAndShowsANotificationWithoutText() throws Exception {
        AzureMessagingService service = Robolectric.setupService(AzureMessagingService.class);
        List<String> pageBroadcasts = new ArrayList<>();

        // A message with no data extras at all.
        int code = receive(new Intent(), service, pageBroadcasts);

        assertEquals(-1, code);
        // An empty map reaches the page as {}.
        assertEquals(List.of("{}"), pageBroadcasts);
        NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        // Without notificationContent, no content text is set.
        assertNull(shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText());
    }

    @Test
    public void aMessageThatAndroidWouldNotStartTheServiceForIsBoundToItAndAnswers403() throws Exception {
        AzureMessagingService service = Robolectric.setupService(AzureMessagingService.class);
        // Bound as in receive, but no broadcast is sent; the message goes straight to
        // retryOnServiceUnavailable.
        Intent bind = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(PACKAGE);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(PACKAGE, AzureMessagingService.class.getName()), service.onBind(bind));
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(PACKAGE)
                .putExtra("notificationContent", "May payslip is ready");

        // Given a completed result of 402, the returned task must end with 403 after the bound
        // service handles the message, shown by its one notification.
        Task<?> answer = IntentProcessor.retryOnServiceUnavailable(app, message, Tasks.forResult(402));

        idleUntil(answer::isComplete);
        assertEquals(403, answer.getResult());
        NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }
}
