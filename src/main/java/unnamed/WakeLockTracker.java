/*
 * Builds WakeLockEvent records and sends them to a logging service component through
 * Context.startService. A call to logEvent or logEventAtTime first consults the shared static
 * enabled flag and rejects a missing lock tag with an error log. Only for event types 7, 8, 10 or
 * 11 does it gather wall and elapsed time, battery values, the package name and the work-source
 * list into an event. sendEvent wraps the event in an Intent extra and catches any exception,
 * logging it with Log.wtf instead of throwing. Most other static methods are one-line wrappers
 * over platform or helper calls.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.stats.WakeLockEvent;

import java.util.List;

public class WakeLockTracker {
    /**
     * Null until isEnabled first runs. Code that wants tracking must set it to TRUE before then,
     * because isEnabled otherwise fixes it at FALSE.
     */
    public static Boolean enabled;
    /**
     * Shared instance, created eagerly when the class loads.
     */
    public static WakeLockTracker instance = new WakeLockTracker();

    public static WakeLockTracker getInstance() {
        return instance;
    }

    public static void sendEvent(Context context, WakeLockEvent wakeLockEvent) {
        // Any failure, including startService throwing, is caught here, so a logging problem never
        // reaches the caller.
        try {
            startService(context,
                    putParcelableExtra(
                            setComponent(new Intent(), StatsConstants.logServiceComponent),
                            "com.google.android.gms.common.stats.EXTRA_LOG_EVENT",
                            wakeLockEvent));
        } catch (Exception e) {
            logWtf("WakeLockTracker", e);
        }
    }

    /**
     * With enabled still null, this stores FALSE and returns false. After the first call the
     * answer stays false unless enabled is reassigned.
     */
    public static boolean isEnabled() {
        if (enabled == null) {
            enabled = Boolean.FALSE;
        }
        return toBoolean(enabled);
    }

    public void logEvent(Context context, String lockTag, int eventType, String wakeLockName, String tag, String secondaryTag,
            int flags, List<String> workSourceNames) {
        // Passes 0 as the timeout.
        forwardLogEvent(this, context, lockTag, eventType, wakeLockName, tag, secondaryTag, flags, workSourceNames, 0);
    }

    public void logEventAtTime(Context context, String lockTag, int eventType, String wakeLockName, String tag,
            String secondaryTag, int flags, List<String> workSourceNames, long timeout) {
        if (!isTrackingEnabled()) {
            return;
        }
        if (isEmpty(lockTag)) {
            String stringOf = stringOf(lockTag);
            // lockTag is null or empty here. String.valueOf turns null into "null", giving "missing
            // wakeLock key. null", while an empty key logs the bare prefix.
            logError("WakeLockTracker", lengthOf(stringOf) != 0 ? concat(
                    "missing wakeLock key. ", stringOf) : new String("missing wakeLock key. "));
        } else if (7 == eventType || 8 == eventType || 10 == eventType || 11 == eventType) {
            // Reached only for event types 7, 8, 10 and 11. Any other type with a non-empty tag is
            // dropped without a log.
            long currentTimeMillis = getCurrentTimeMillis();
            // The event carries both System.currentTimeMillis and SystemClock.elapsedRealtime, the
            // package name after StatsUtils.normalizePackageName, and workSourceNames passed
            // through StatsUtils.copyList. The final constructor argument is always false.
            dispatchEvent(context,
                    new WakeLockEvent(currentTimeMillis, eventType, wakeLockName, flags, copyStringList(workSourceNames), lockTag,
                            getElapsedRealtime(), getConnectivityType(context), tag,
                            sanitizePackageName(getPackageName(context)),
                            getBatteryLevel(context), timeout, secondaryTag, false));
        }
    }

    public static int logError(String str, String str2) {
        return Log.e(str, str2);
    }

    public static String stringOf(Object obj) {
        return String.valueOf(obj);
    }

    public static String concat(String str, String str2) {
        return str.concat(str2);
    }

    public static int logWtf(String str, Throwable th) {
        return Log.wtf(str, th);
    }

    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public static Intent putParcelableExtra(Intent intent, String str, Parcelable parcelable) {
        return intent.putExtra(str, parcelable);
    }

    public static float getBatteryLevel(Context context) {
        return BatteryState.getBatteryPct(context);
    }

    /**
     * Returns BatteryState.getChargeStatus, whose value fills the event slot that follows elapsed
     * realtime.
     */
    public static int getConnectivityType(Context context) {
        return BatteryState.getChargeStatus(context);
    }

    /**
     * Static bridge that logEvent uses to reach the instance method with an explicit timeout.
     */
    public static void forwardLogEvent(WakeLockTracker wakeLockTracker, Context context,
            String lockTag, int eventType, String wakeLockName, String tag, String secondaryTag, int flags, List workSourceNames, long timeout) {
        wakeLockTracker.logEventAtTime(context, lockTag, eventType, wakeLockName, tag, secondaryTag, flags, workSourceNames, timeout);
    }

    public static Intent setComponent(Intent intent, ComponentName componentName) {
        return intent.setComponent(componentName);
    }

    public static boolean isTrackingEnabled() {
        return isEnabled();
    }

    public static List copyStringList(List list) {
        return StatsUtils.copyList(list);
    }

    public static void dispatchEvent(Context context, WakeLockEvent wakeLockEvent) {
        sendEvent(context, wakeLockEvent);
    }

    public static ComponentName startService(Context context, Intent intent) {
        return context.startService(intent);
    }

    public static boolean toBoolean(Boolean bool) {
        return bool.booleanValue();
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static boolean isEmpty(CharSequence charSequence) {
        return TextUtils.isEmpty(charSequence);
    }

    public static int lengthOf(String str) {
        return str.length();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Delegates to StatsUtils.normalizePackageName. Its result goes into each dispatched event.
     */
    public static String sanitizePackageName(String str) {
        return StatsUtils.normalizePackageName(str);
    }
}
