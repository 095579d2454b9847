/*
 * Holds one fixed ComponentName for the statistics service, created once when the class loads.
 */
package unnamed;

import android.content.ComponentName;

/**
 * Where wake-lock statistics events are sent: Play services' statistics service.
 */
public final class StatsConstants {
    public static final ComponentName logServiceComponent =
            new ComponentName("com.google.android.gms", "com.google.android.gms.common.stats.GmsCoreStatsService");
}
