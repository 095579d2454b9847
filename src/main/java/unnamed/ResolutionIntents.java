/*
 * Builds intents that are ready to start for a package: its store page, with a referrer if one is
 * given, or its system settings page.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The intents that let the user install, update or enable a package.
 */
public final class ResolutionIntents {
    /** The store page of the package; the key goes along as the referrer. */
    public static Intent connectIntent(String packageName, String key) {
        Uri.Builder uri = Uri.parse("market://details").buildUpon().appendQueryParameter("id", packageName);
        // A null or empty key leaves out the referrer parameter.
        if (key != null && !key.isEmpty()) {
            uri.appendQueryParameter("referrer", key);
        }
        // NEW_TASK lets the intent be started from a Context that is not an activity.
        return new Intent(Intent.ACTION_VIEW, uri.build()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** The system settings screen of the package, where it can be enabled. */
    public static Intent packageIntent(String packageName) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** Watches without a store: the store page of Play services, for whatever app on the device shows it. */
    public static Intent defaultIntent() {
        return connectIntent(AvailabilityUtil.PACKAGE, null);
    }
}
