/*
 * Maps Play services error codes to fixed English texts. The context is used only by getMessage,
 * to put the app's label into each sentence; the other methods ignore it or pass it along.
 */
package unnamed;

import android.content.Context;

/**
 * The user texts of the Play services error dialog and notification, by error code.
 */
public final class ErrorStrings {
    /** Null for codes that get no title. */
    public static String getTitle(Context context, int errorCode) {
        // Codes 1, 2, 3 and 9 have titles; 18 and every other code return null here.
        switch (errorCode) {
            case 1: return "Get Google Play services";
            case 2: return "Update Google Play services";
            case 3: return "Enable Google Play services";
            case 9: return "Google Play services not supported";
            default: return null;
        }
    }

    public static String getMessage(Context context, int errorCode) {
        // loadLabel gives the app's display label and falls back to the package name when no label
        // is set.
        String app = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        switch (errorCode) {
            case 1: return app + " needs Google Play services, which this device does not have.";
            case 2: return app + " needs a newer version of Google Play services.";
            case 3: return app + " needs Google Play services, which are turned off.";
            case 9: return app + " cannot run on this device, which does not support Google Play services.";
            case 18: return app + " will run once Google Play services have finished updating.";
            // Any code without its own text falls back to a generic try-again message.
            default: return app + " has a problem with Google Play services. Please try again.";
        }
    }

    public static String getNotificationTitle(Context context, int errorCode) {
        // Code 18 has no dialog title but gets its own notification title. Code 5, for example,
        // has neither, so it ends with the generic error title.
        String title = errorCode == 18 ? "Google Play services are updating" : getTitle(context, errorCode);
        return title != null ? title : "Google Play services error";
    }

    public static String getNotificationText(Context context, int errorCode) {
        // Reuses the dialog message, so the notification and the dialog always show the same text.
        return getMessage(context, errorCode);
    }

    /** Null for codes the user cannot act on, so the dialog gets no button. */
    public static String getButtonText(Context context, int errorCode) {
        // Only codes 1, 2 and 3 get a button; 9 or 18, for example, return null.
        switch (errorCode) {
            case 1: return "Install";
            case 2: return "Update";
            case 3: return "Enable";
            default: return null;
        }
    }

    public static String getDefaultChannelName(Context context) {
        return "Google Play services availability";
    }
}
