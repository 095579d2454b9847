/*
 * Caches the availability code from ApiAvailability after the first query; -1 means no query has
 * been made yet.
 */
package unnamed;

import android.content.Context;

/**
 * Remembers whether Play services can serve clients, until cleared.
 */
public final class SettingsCache {
    private final ApiAvailability availability;
    private int status = -1;

    public SettingsCache(ApiAvailability availability) {
        this.availability = availability;
    }

    /** 0 when the client can connect, else the availability code. */
    public int getClientAvailability(Context context, Api.ApiClient client) {
        // Only the first call after construction or after clear asks ApiAvailability; later calls
        // return the stored code.
        if (status == -1) {
            status = availability.isGooglePlayServicesAvailable(context);
        }
        return status;
    }

    public void clear() {
        // Makes the next call query ApiAvailability again.
        status = -1;
    }
}
