/*
 * Builds the sender id and the app id from string resources looked up by name at run time, so a
 * missing resource yields null rather than a build error. fromResources is the usual entry, and an
 * instance never changes after construction.
 */
package unnamed;

import android.content.Context;

/**
 * The app's Firebase options: the sender id and the app id, read from the string resources
 * gcm_defaultSenderId and google_app_id.
 */
public final class PreferenceStore {
    /**
     * Holds the gcm_defaultSenderId string under this name, or null when that resource is absent.
     */
    public final String subtype;
    public final String appId;

    public PreferenceStore(String subtype, String appId) {
        this.subtype = subtype;
        this.appId = appId;
    }

    public static PreferenceStore fromResources(Context context) {
        return new PreferenceStore(readString(context, "gcm_defaultSenderId"), readString(context, "google_app_id"));
    }

    public static String readString(Context context, String name) {
        // getIdentifier returns 0 when the app's package has no string resource with this name.
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }

    public String getSubtype() {
        return subtype;
    }

    public String getAppId() {
        return appId;
    }
}
