/*
 * Handles Firebase Cloud Messaging callbacks by rebroadcasting each message's data inside the app
 * and posting a notification that opens PushHandlerActivity. onMessageReceived logs the sender and
 * sends a local broadcast with action "onMessageReceived" carrying the data map as text. It then
 * calls showNotification with that same text as the activity's "body" extra and the
 * "notificationContent" entry as the visible text. showNotification takes an id from the static
 * notificationIdCounter, shared by all instances, and uses it for both the PendingIntent and the
 * posted notification. On Android O and later it creates the channel before posting. Most static
 * helpers forward a single platform call.
 */
package org.ey.azure_push_notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ey.eyinteractpayroll.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class AzureMessagingService extends FirebaseMessagingService {

    /**
     * Read both by setChannelId on the builder and when creating the NotificationChannel, so the
     * two always match.
     */
    public String notificationChannelId = "com.ey.eyinteractpayroll_NOT_GRP";

    /**
     * Called when message is received.
     *
     * @param remoteMessage The received message.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        StringBuilder builder = new StringBuilder();
        // Builds "From: " plus the sender. If getFrom returns null, StringBuilder.append writes
        // the text "null".
        logDebug("AzureMessagingService", builderToStringC(appendSenderText(appendFromLabel(builder, "From: "), getFrom(remoteMessage))));

        // Broadcast the received data locally
        Intent intent = new Intent("onMessageReceived");
        // Receivers registered for "onMessageReceived" get the whole data map as one string from
        // its toString, not as separate extras. LocalBroadcastManager delivers the broadcast only
        // within this app's process.
        putStringExtra(intent, "remoteMessage", remoteDataToString(getRemoteDataB(remoteMessage)));
        dispatchIntent(getLocalBroadcastManager(this), intent);

        // Display a notification with the received content
        if (notificationDataToString(getRemoteDataD(remoteMessage)) != null) {
            StringBuilder builder2 = new StringBuilder();
            // getRemoteDataA through getRemoteDataE all return the same getData() map. The logged
            // body, the broadcast and the activity's "body" extra therefore carry the same text.
            logMessageDebug("AzureMessagingService", builderToStringA(appendBodyText(appendBodyLabel(builder2, "Message Notification Body: "), bodyToString(getRemoteDataC(remoteMessage)))));
            // The "notificationContent" value becomes the visible notification text. If a message
            // lacks that key, the notification is shown without text.
            Map messageBody = getRemoteDataA(remoteMessage);
            // body is the whole data map's text, while content is a single entry. For data
            // {notificationContent=Hi, k=1}, the notification shows "Hi" and the opened activity
            // receives a string such as "{notificationContent=Hi, k=1}".
            invokeShowNotification(this, idToString(getRemoteDataE(remoteMessage)), stringValue((String) getMapValue(messageBody, "notificationContent")));
        }

    }

    /**
     * Called when the registration token is refreshed.
     */
    @Override
    public void onNewToken(String token) {
        StringBuilder builder3 = new StringBuilder();
        // Only a fixed message is logged. The token is not written to the log.
        logTokenDebug("AzureMessagingService", builderToStringB(appendRefreshedTokenLabel(builder3, "Refreshed token received")));
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param body    Value passed to the opened activity as "body".
     * @param content Text shown in the notification.
     */
    public final void showNotification(String body, String content) {
        // The explicit component targets PushHandlerActivity; its only extra is the "body" string,
        // added through a Bundle.
        Intent intent = new Intent(this, PushHandlerActivity.class);
        Bundle bundle = new Bundle();
        putBundleString(bundle, "body", body);
        putExtrasBundle(intent, bundle);
        // CLEAR_TOP with SINGLE_TOP closes activities above an existing PushHandlerActivity and
        // hands it the new intent instead of starting another instance.
        setIntentFlags(intent, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The notification's id is its PendingIntent's request code, so each keeps its own "body".
        int notificationId = (int) nextNotificationId(notificationIdCounter);
        PendingIntent pendingIntent = createActivityPendingIntent(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSound = getDefaultSoundUri(RingtoneManager.TYPE_NOTIFICATION);
        // setChannelId below replaces the channel given to this constructor, so
        // notificationChannelId is the one used.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "fcm_default_channel");
        setSmallIcon(notificationBuilder, R.drawable.ic_stat_ic_notification);
        // The title is the app_name string resource; the same resource also names the channel
        // below.
        setContentTitle(notificationBuilder, getAppName(this, R.string.app_name));
        setContentText(notificationBuilder, content);
        setChannelId(notificationBuilder, notificationChannelId);
        // Auto-cancel removes the notification once the user taps it and its PendingIntent fires.
        setAutoCancel(notificationBuilder, true);
        setSound(notificationBuilder, defaultSound);
        setContentIntent(notificationBuilder, pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemServiceCompat(this, Context.NOTIFICATION_SERVICE);
        /* Since android Oreo notification channel is needed.*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs before notify on every call, so the channel exists when the notification is
            // posted. createNotificationChannel with an id that already exists does not add a
            // second channel.
            NotificationChannel channel = new NotificationChannel(notificationChannelId, getAppNameForChannel(this, R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            createChannel(notificationManager, channel);
        }
        // A fresh id on each call keeps earlier notifications on screen instead of replacing them.
        notifyManager(notificationManager, notificationId, buildNotification(notificationBuilder));
    }

    /**
     * Static, so ids keep rising across messages and service instances for the life of the
     * process. Atomic, so concurrent calls do not receive the same value.
     */
    public static final AtomicLong notificationIdCounter = new AtomicLong(0);

    public static Object getMapValue(Map map, Object key) {
        return map.get(key);
    }

    public static StringBuilder appendFromLabel(StringBuilder builder, String text) {
        return builder.append(text);
    }

    public static NotificationCompat.Builder setChannelId(NotificationCompat.Builder builder, String channelId) {
        return builder.setChannelId(channelId);
    }

    public static Map getRemoteDataA(RemoteMessage remoteMessage) {
        return remoteMessage.getData();
    }

    public static StringBuilder appendBodyText(StringBuilder builder, String text) {
        return builder.append(text);
    }

    /**
     * remoteDataToString, notificationDataToString, bodyToString and idToString call toString on
     * their argument, so a null argument throws NullPointerException.
     */
    public static String remoteDataToString(Object value) {
        return value.toString();
    }

    public static String notificationDataToString(Object value) {
        return value.toString();
    }

    public static NotificationCompat.Builder setContentText(NotificationCompat.Builder builder, CharSequence charSequence) {
        return builder.setContentText(charSequence);
    }

    public static NotificationCompat.Builder setAutoCancel(NotificationCompat.Builder builder, boolean autoCancel) {
        return builder.setAutoCancel(autoCancel);
    }

    public static Intent putStringExtra(Intent intent, String name, String value) {
        return intent.putExtra(name, value);
    }

    public static Notification buildNotification(NotificationCompat.Builder builder) {
        return builder.build();
    }

    public static String builderToStringA(StringBuilder builder) {
        return builder.toString();
    }

    public static StringBuilder appendBodyLabel(StringBuilder builder, String text) {
        return builder.append(text);
    }

    public static void invokeShowNotification(AzureMessagingService service, String body, String content) {
        service.showNotification(body, content);
    }

    public static Map getRemoteDataB(RemoteMessage remoteMessage) {
        return remoteMessage.getData();
    }

    public static String getAppName(Service service, int resId) {
        return service.getString(resId);
    }

    public static long nextNotificationId(AtomicLong atomicLong) {
        return atomicLong.incrementAndGet();
    }

    public static NotificationCompat.Builder setContentIntent(NotificationCompat.Builder builder, PendingIntent pendingIntent) {
        return builder.setContentIntent(pendingIntent);
    }

    public static Map getRemoteDataC(RemoteMessage remoteMessage) {
        return remoteMessage.getData();
    }

    public static NotificationCompat.Builder setContentTitle(NotificationCompat.Builder builder, CharSequence charSequence) {
        return builder.setContentTitle(charSequence);
    }

    public static String bodyToString(Object value) {
        return value.toString();
    }

    public static NotificationCompat.Builder setSound(NotificationCompat.Builder builder, Uri uri) {
        return builder.setSound(uri);
    }

    public static Intent putExtrasBundle(Intent intent, Bundle bundle) {
        return intent.putExtras(bundle);
    }

    public static LocalBroadcastManager getLocalBroadcastManager(Context context) {
        return LocalBroadcastManager.getInstance(context);
    }

    public static String getAppNameForChannel(Service service, int resId) {
        return service.getString(resId);
    }

    public static void createChannel(NotificationManager notificationManager, NotificationChannel notificationChannel) {
        notificationManager.createNotificationChannel(notificationChannel);
    }

    public static String idToString(Object value) {
        return value.toString();
    }

    public static Uri getDefaultSoundUri(int type) {
        return RingtoneManager.getDefaultUri(type);
    }

    /**
     * Returns whether any receiver was registered for the intent; onMessageReceived ignores this
     * result.
     */
    public static boolean dispatchIntent(LocalBroadcastManager localBroadcastManager, Intent intent) {
        return localBroadcastManager.sendBroadcast(intent);
    }

    public static int logDebug(String tag, String message) {
        return Log.d(tag, message);
    }

    /**
     * A PendingIntent that matches an existing one, including its requestCode, is reused.
     * FLAG_UPDATE_CURRENT then replaces that PendingIntent's extras with those of the new intent.
     */
    public static PendingIntent createActivityPendingIntent(Context context, int requestCode, Intent intent, int flags) {
        return PendingIntent.getActivity(context, requestCode, intent, flags);
    }

    public static int logTokenDebug(String tag, String message) {
        return Log.d(tag, message);
    }

    public static int logMessageDebug(String tag, String message) {
        return Log.d(tag, message);
    }

    public static Intent setIntentFlags(Intent intent, int flags) {
        return intent.setFlags(flags);
    }

    public static String builderToStringB(StringBuilder builder) {
        return builder.toString();
    }

    public static NotificationCompat.Builder setSmallIcon(NotificationCompat.Builder builder, int icon) {
        return builder.setSmallIcon(icon);
    }

    public static String getFrom(RemoteMessage remoteMessage) {
        return remoteMessage.getFrom();
    }

    public static Map getRemoteDataD(RemoteMessage remoteMessage) {
        return remoteMessage.getData();
    }

    public static void putBundleString(Bundle bundle, String key, String value) {
        bundle.putString(key, value);
    }

    public static void notifyManager(NotificationManager notificationManager, int id, Notification notification) {
        notificationManager.notify(id, notification);
    }

    public static StringBuilder appendTokenText(StringBuilder builder, String text) {
        return builder.append(text);
    }

    public static String builderToStringC(StringBuilder builder) {
        return builder.toString();
    }

    /**
     * Called with Context.NOTIFICATION_SERVICE; showNotification casts the result to
     * NotificationManager.
     */
    public static Object getSystemServiceCompat(Service service, String name) {
        return service.getSystemService(name);
    }

    /**
     * Returns the same string, or null when the map has no entry for the key.
     */
    public static String stringValue(String value) {
        return value;
    }

    public static StringBuilder appendRefreshedTokenLabel(StringBuilder builder, String text) {
        return builder.append(text);
    }

    public static StringBuilder appendSenderText(StringBuilder builder, String text) {
        return builder.append(text);
    }

    public static Map getRemoteDataE(RemoteMessage remoteMessage) {
        return remoteMessage.getData();
    }


}
