/*
 * Reads battery information from the sticky battery-changed broadcast, since registering with a
 * null receiver returns the last such intent without subscribing to later ones. getChargeStatus
 * packs the plug state and screen interactivity into two bits. getBatteryPct keeps a level ratio
 * in shared static fields and refreshes it at most once a minute under the class lock. The small
 * static wrappers each make one platform call.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;

public final class BatteryState {
    public static final IntentFilter BATTERY_CHANGED_FILTER =
            new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    /**
     * Starts at 0, and batteryPct starts as NaN, so the first getBatteryPct call always queries.
     */
    public static long lastQueryMillis;
    public static float batteryPct = Float.NaN;

    /**
     * Returns -1 if unavailable, otherwise bit 0 set when plugged in and bit 1 set when the
     * device is interactive.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    public static int getChargeStatus(Context context) {
        if (context == null || appContext(context) == null) {
            return -1;
        }

        Intent batteryChanged = registerReceiver(receiverContext(context), null, BATTERY_CHANGED_FILTER);
        // With no sticky intent the plug state is 0, so charging comes out false instead of
        // failing.
        int isPlugged = batteryChanged == null ? 0 : getPlugged(batteryChanged, BatteryManager.EXTRA_PLUGGED, 0);

        // Any of the AC, USB or wireless flags counts as charging; for example EXTRA_PLUGGED 2
        // (USB) gives true.
        boolean charging = (isPlugged & (BatteryManager.BATTERY_PLUGGED_AC |
                BatteryManager.BATTERY_PLUGGED_USB |
                BatteryManager.BATTERY_PLUGGED_WIRELESS)) != 0;

        PowerManager powerManager = (PowerManager) getSystemService(context, Context.POWER_SERVICE);

        if (powerManager == null) {
            return -1;
        }

        // isInteractive needs API 20, so older devices fall back to isScreenOn.
        boolean interactive = Platform.isAtLeastApi20() ? isInteractive(powerManager) : isScreenOn(powerManager);

        // Example: plugged in with the screen off gives 1, unplugged and interactive gives 2, and
        // both give 3.
        return (charging ? 1 : 0)
                | (interactive ? 2 : 0);
    }

    public static Context receiverContext(Context context) {
        return context.getApplicationContext();
    }

    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        return context.registerReceiver(receiver, filter);
    }

    public static int getPlugged(Intent intent, String key, int defaultValue) {
        return intent.getIntExtra(key, defaultValue);
    }


    public static boolean isInteractive(PowerManager powerManager) {
        return powerManager.isInteractive();
    }

    public static boolean isScreenOn(PowerManager powerManager) {
        return powerManager.isScreenOn();
    }

    public static Object getSystemService(Context context, String service) {
        return context.getSystemService(service);
    }

    /**
     * Returns the battery level divided by its scale. The value is cached and only queried
     * again if it is older than one minute or not yet known.
     */
    public static synchronized float getBatteryPct(Context context) {
        long now = elapsedTimeNow();
        long minute = 1000 * 60;
        // Refreshes when a minute of elapsed realtime has passed or no value is cached;
        // elapsedRealtime keeps wall-clock changes from affecting the age.
        if (now - lastQueryMillis >= minute || isNaN(batteryPct)) {
            Intent batteryIntent = registerBatteryReceiver(levelContext(context), null, BATTERY_CHANGED_FILTER);
            if (batteryIntent != null) {
                int level = getLevel(batteryIntent, BatteryManager.EXTRA_LEVEL, -1);
                int scale = getScale(batteryIntent, BatteryManager.EXTRA_SCALE, -1);
                // Example: level 45 with scale 100 gives 0.45.
                batteryPct = (float) level / scale;
            }
            // The timestamp advances even when no intent came back, so an older value is kept for
            // another minute; a NaN value still retries on the next call.
            lastQueryMillis = elapsedTimeNow();
        }
        return batteryPct;
    }

    public static Context appContext(Context context) {
        return context.getApplicationContext();
    }

    public static Context levelContext(Context context) {
        return context.getApplicationContext();
    }

    public static Intent registerBatteryReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        return context.registerReceiver(receiver, filter);
    }

    public static int getLevel(Intent intent, String key, int defaultValue) {
        return intent.getIntExtra(key, defaultValue);
    }

    public static int getScale(Intent intent, String key, int defaultValue) {
        return intent.getIntExtra(key, defaultValue);
    }

    public static long elapsedTimeNow() {
        return SystemClock.elapsedRealtime();
    }

    public static boolean isNaN(float value) {
        return Float.isNaN(value);
    }
}
