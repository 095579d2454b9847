package unnamed;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/** Whether the user lets this app post notifications (the app's notification setting). */
public final class PermissionChecker {

    /** The op name that the caller passes is not read: the notification setting answers for it. */
    public static boolean a(Context context, String op) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
