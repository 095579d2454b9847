/*
 * Wraps a platform PowerManager wake lock with its own bookkeeping, logging an acquire event (type
 * 7) when a tag first becomes held and a release event (type 8) when its last hold goes away. The
 * constructor builds the platform lock, attributes it to a package through a WorkSource when the
 * update-stats permission check passes, and creates one process-wide scheduled executor. acquire
 * updates counts under the instance monitor, takes the platform lock, and for a positive timeout
 * schedules a release on that executor. release mirrors the counting and then releases the
 * platform lock only if it is still held, so the platform lock's own reference counting, switched
 * together with the local mode by setReferenceCounted, decides how many releases end the hold.
 * Every static method is a one-line forward to a platform or helper call.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.PowerManager;
import android.os.WorkSource;
import android.text.TextUtils;
import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * tagCounts and heldCount are guarded by lock, acquireCount is atomic and updated outside it, and
 * the platform acquire and release calls are also made outside the monitor.
 */
public class CountedWakeLock {
    /**
     * Shared by every instance; only the first constructor call creates it, under the class
     * monitor, and it runs the timeout releases scheduled by acquire.
     */
    public static ScheduledExecutorService executor;
    /**
     * In counted mode this is the number of tags with a live entry; in non-counted mode it moves
     * between 0 and 1. acquire resets it to 0 when the platform lock turns out not to be held.
     */
    public int heldCount;
    /**
     * The instance itself, so code elsewhere that synchronizes on this object contends with
     * acquire and release.
     */
    public final Object lock;
    /**
     * Starts true; when false, tags are ignored and only the heldCount 0-to-1 and 1-to-0 changes
     * are logged.
     */
    public boolean referenceCounted;
    // acquire counts per resolved tag
    public final Map<String, Integer[]> tagCounts;
    /**
     * Net acquires minus releases over the object's life, never reset; it only drives the
     * unmatched-release error log.
     */
    public AtomicInteger acquireCount;
    public final int flags;
    public final String defaultTag;
    public final Context context;
    /**
     * The prefixed form used in event logs and error messages; the platform wake lock is created
     * with the unprefixed argument instead.
     */
    public final String wakeLockName; // wake lock name
    /**
     * Created once in the constructor; every hold and release ends up in its acquire and release
     * calls.
     */
    public final PowerManager.WakeLock wakeLock;
    /**
     * Set only when the permission check passes; otherwise it stays null and getWorkSourceNames
     * hands null to WorkSourceUtil.getNames.
     */
    public WorkSource workSource;

    /**
     * Attributes the lock to the context's own package; a null context passes a null package name
     * and then reaches the null check in the main constructor.
     */
    public CountedWakeLock(Context context, int flags, String wakeLockName) {
        this(context, flags, wakeLockName, null, context == null ? null : context.getPackageName());
    }

    public CountedWakeLock(Context context, int flags, String wakeLockName, String hashedWakeLockName, String packageName) {
        this(context, flags, wakeLockName, null, packageName, null);
    }

    /**
     * Neither hashedWakeLockName nor timeout is read here. The lint suppression covers the direct
     * PowerManager.newWakeLock call below.
     */
    @SuppressLint("UnwrappedWakeLock")
    public CountedWakeLock(Context context, int flags, String wakeLockName, String hashedWakeLockName, String packageName, String timeout) {
        this.lock = this;
        this.referenceCounted = true;
        this.tagCounts = new HashMap<>();
        synchronizedSet(new HashSet<>());
        this.acquireCount = new AtomicInteger(0);
        checkNotNull(context, "WakeLock: context must not be null");
        checkNotEmpty(wakeLockName, "WakeLock: wakeLockName must not be empty");
        this.flags = flags;
        this.defaultTag = null;
        // Stores the application context, while the package-name test and the PowerManager lookup
        // below still use the passed context.
        this.context = getApplicationContext(context);
        // Unless the passed context's package equals the literal package name, the logged name
        // gets the "*gcore*:" prefix, so "sync" becomes "*gcore*:sync"; a name whose
        // String.valueOf is empty gets the bare prefix.
        if (!stringEquals("com.google.android.gms", getPackageNameOf(context))) {
            String prefixedName = stringOfName(wakeLockName);
            if (stringLength(prefixedName) != 0) {
                prefixedName = concatPrefix("*gcore*:", prefixedName);
            } else {
                prefixedName = new String("*gcore*:");
            }
            this.wakeLockName = prefixedName;
        } else {
            this.wakeLockName = wakeLockName;
        }
        // Built with the raw wakeLockName, not the prefixed field, so the system sees the name the
        // caller gave.
        wakeLock = newWakeLock((PowerManager)getSystemService(context, "power"), flags, wakeLockName);
        if (isWorkSourceSupported(context)) {
            // An empty or null packageName falls back to the passed context's own package.
            WorkSource source = createWorkSource(context, isEmptyString(packageName) ? getCallerPackageName(context) : packageName);
            this.workSource = source;
            // The same permission test, this time on the application context.
            if ((source != null) && supportsWorkSource(this.context)) {
                WorkSource current = this.workSource;
                if (current != null) {
                    addWorkSource(current, source);
                } else {
                    this.workSource = source;
                }
                WorkSource updated = this.workSource;
                // If the platform lock rejects the work source, the error is logged at wtf level
                // and construction continues, with the workSource field still set.
                try {
                    setWorkSource(wakeLock, updated);
                } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
                    logWtf("WakeLock", exceptionToString(e));
                }
            }
        }
        // The class monitor ensures the shared executor is created once even when instances are
        // built on several threads.
        synchronized (CountedWakeLock.class) {
            if (executor == null) {
                executor = createScheduledExecutor(getSchedulerFactory());
            }
        }
    }

    /**
     * Example: two acquire(0) calls in counted mode leave tagCounts as {null=[2]}, heldCount 1,
     * one type-7 event and two platform acquires; acquire(5000) would also schedule one release
     * 5000 ms later.
     */
    public void acquire(long timeout) {
        incrementCounter(acquireCount);
        // With a null argument getResolvedTag returns defaultTag in both modes, and defaultTag is
        // null, so every count sits under the null key, which HashMap accepts.
        String tag = resolveTagOf(this, null);
        synchronized (lock) {
            boolean isFirstForTag = false;
            // If the bookkeeping says held but the platform lock is not, the stale counts are
            // dropped so this acquire is logged as a first hold.
            if ((!isMapEmpty(tagCounts) || heldCount > 0)
                    && !isHeldForAcquire(wakeLock)) {
                clearMap(tagCounts);
                heldCount = 0;
            }
            // Counts are single-element Integer arrays so an existing entry is updated in place
            // without another put.
            if (referenceCounted) {
                Integer[] counts = (Integer[]) mapGet(tagCounts, tag);
                if (counts == null) {
                    mapPut(tagCounts, tag, new Integer[]{boxOne(1)});
                    isFirstForTag = true;
                } else {
                    counts[0] = boxCount(unboxValue(counts[0]) + 1);
                }
                if (isFirstForTag) {
                    // The acquire event carries the requested timeout; the null fills the
                    // secondary-tag slot.
                    logAcquire(getEventLogger(), context, getLockTag(wakeLock, tag), 7,
                            wakeLockName, tag, null, flags,
                            listWorkSourceNames(this), timeout);
                    heldCount++;
                }
            } else if (heldCount == 0) {
                logAcquire(getEventLogger(), context, getLockTag(wakeLock, tag), 7,
                        wakeLockName, tag, null, flags,
                        listWorkSourceNames(this), timeout);
                heldCount++;
            }
        }
        // Called once per acquire whether or not an event was logged, and outside the monitor.
        acquireLock(wakeLock);
        // The platform lock gets no timeout of its own; a task on the shared executor enforces it,
        // and zero or a negative value schedules nothing.
        if (timeout > 0L) {
            scheduleRelease(executor, new TimeoutReleaseRunnable(this), timeout, TimeUnit.MILLISECONDS);
        }
    }

    public void release() {
        // decrementAndGet yields the new value, so a negative result means more releases than
        // acquires; this is only logged and the method carries on.
        if (decrementCounter(acquireCount) < 0) {
            logError("WakeLock", concatSuffix(stringOf(wakeLockName), " release without a matched acquire!"));
        }
        String tag = resolveTagFor(this, null);
        synchronized (lock) {
            if (referenceCounted) {
                boolean lastForTag = false;
                // A missing entry, from nothing acquired under this tag or counts cleared by
                // acquire, leaves counts and heldCount untouched.
                Integer[] counts = (Integer[]) mapGetValue(tagCounts, tag);
                if (counts != null) {
                    // Example: counts [2] becomes [1] with no event; counts [1] removes the entry,
                    // logs type 8 and lowers heldCount.
                    if (unboxInt(counts[0]) == 1) {
                        mapRemove(tagCounts, tag);
                        lastForTag = true;
                    } else {
                        counts[0] = boxResult(unboxCount(counts[0]) - 1);
                    }
                }
                if (lastForTag) {
                    logRelease(getLogger(), context, getLockTagFor(wakeLock, tag), 8,
                            wakeLockName, tag, null, flags, workSourceNamesOf(this));
                    --heldCount;
                }
            } else if (heldCount == 1) {
                logRelease(getLogger(), context, getLockTagFor(wakeLock, tag), 8,
                        wakeLockName, tag, null, flags, workSourceNamesOf(this));
                heldCount -= 1;
            }
        }
        // Runs on every call, outside the monitor; with platform reference counting on, each call
        // undoes one platform acquire.
        releaseNow(this, 0);
    }

    /**
     * Switches the platform lock first, then the local mode, so both count the same way; existing
     * tagCounts entries and heldCount are left as they are.
     */
    public void setReferenceCounted(boolean value) {
        applyReferenceCounted(wakeLock, value);
        this.referenceCounted = value;
    }

    /**
     * In counted mode a non-empty tag is kept and a null or empty one falls back to defaultTag;
     * non-counted mode ignores the tag.
     */
    public final String getResolvedTag(String tag) {
        if (referenceCounted) {
            return !isEmptySequence(tag) ? tag : defaultTag;
        } else {
            return defaultTag;
        }
    }

    public final List<String> getWorkSourceNames() {
        return toNameList(workSource);
    }

    /**
     * The int argument is not read. Releasing only when held means a release arriving after the
     * hold already ended does nothing.
     */
    public final void releaseIfHeld(int timeout) {
        if (isWakeLockHeld(wakeLock)) {
            try {
                releaseLock(wakeLock);
            } catch (RuntimeException e) {
                // Only an exception whose class is exactly RuntimeException is logged as an
                // already-released lock and swallowed; subclasses are rethrown.
                if (equalsObject(classOf(e), RuntimeException.class)) {
                    logErrorWithThrowable("WakeLock", concatMessage(stringOfValue(wakeLockName), " was already released!"), e);
                } else {
                    throw e;
                }
            }

            isHeldAfterRelease(wakeLock);
        }
    }

    /**
     * Releases the platform lock if held without touching tagCounts or heldCount; acquire's
     * stale-count reset later reconciles them.
     */
    public static void releaseIfHeldFor(CountedWakeLock wakeLock, int unused) {
        releaseIfHeldQuietly(wakeLock, 0);
    }

    public static PowerManager.WakeLock newWakeLock(PowerManager powerManager, int flags, String wakeLockName) {
        return powerManager.newWakeLock(flags, wakeLockName);
    }

    public static void applyReferenceCounted(PowerManager.WakeLock wakeLock, boolean referenceCounted) {
        wakeLock.setReferenceCounted(referenceCounted);
    }

    public static void acquireLock(PowerManager.WakeLock wakeLock) {
        wakeLock.acquire();
    }

    public static boolean isHeldForAcquire(PowerManager.WakeLock wakeLock) {
        return wakeLock.isHeld();
    }

    public static void releaseLock(PowerManager.WakeLock wakeLock) {
        wakeLock.release();
    }

    public static boolean isHeldAfterRelease(PowerManager.WakeLock wakeLock) {
        return wakeLock.isHeld();
    }

    public static WorkSource createWorkSource(Context context, String callerPackageName) {
        return WorkSourceUtil.getWorkSourceForPackage(context, callerPackageName);
    }

    public static String getCallerPackageName(Context context) {
        return context.getPackageName();
    }

    public static boolean isWorkSourceSupported(Context context) {
        return WorkSourceUtil.hasUpdateStatsPermission(context);
    }

    public static List toNameList(WorkSource workSource) {
        return WorkSourceUtil.getNames(workSource);
    }

    public static Object checkNotNull(Object reference, Object message) {
        return Checks.checkNotNull(reference, message);
    }

    public static String checkNotEmpty(String value, Object message) {
        return Checks.checkNotEmpty(value, message);
    }

    public static Set synchronizedSet(Set set) {
        return Collections.synchronizedSet(set);
    }

    public static Object getSystemService(Context context, String name) {
        return context.getSystemService(name);
    }

    public static Context getApplicationContext(Context context) {
        return context.getApplicationContext();
    }

    public static String stringOf(Object value) {
        return String.valueOf(value);
    }

    public static int stringLength(String value) {
        return value.length();
    }

    public static String concatPrefix(String prefix, String value) {
        return prefix.concat(value);
    }

    public static String stringOfName(Object value) {
        return String.valueOf(value);
    }

    public static String stringOfValue(Object value) {
        return String.valueOf(value);
    }

    /**
     * Called with the literal as receiver, so a null package name compares false instead of
     * throwing.
     */
    public static boolean stringEquals(String value, Object other) {
        return value.equals(other);
    }

    public static String getPackageNameOf(Context context) {
        return context.getPackageName();
    }

    public static int unboxInt(Integer value) {
        return value;
    }

    public static Integer boxResult(int value) {
        return value;
    }

    public static Object mapRemove(Map map, Object key) {
        return map.remove(key);
    }

    public static Object mapGetValue(Map map, Object key) {
        return map.get(key);
    }

    public static int unboxValue(Integer value) {
        return value;
    }

    public static Object mapGet(Map map, Object key) {
        return map.get(key);
    }

    public static Integer boxCount(int value) {
        return value;
    }

    public static Object mapPut(Map map, Object key, Object value) {
        return map.put(key, value);
    }

    public static boolean isMapEmpty(Map map) {
        return map.isEmpty();
    }

    public static void clearMap(Map map) {
        map.clear();
    }

    public static String concatSuffix(String value, String suffix) {
        return value.concat(suffix);
    }

    public static WakeLockTracker getEventLogger() {
        return WakeLockTracker.getInstance();
    }

    public static int incrementCounter(AtomicInteger counter) {
        return counter.incrementAndGet();
    }

    /**
     * Same forward as getLockTag; the release path uses this one and the acquire path the other.
     */
    public static String getLockTagFor(PowerManager.WakeLock wakeLock, String tag) {
        return WakeLockTags.getLockTag(wakeLock, tag);
    }

    public static int unboxCount(Integer value) {
        return value;
    }

    public static ExecutorsProvider.Factory getSchedulerFactory() {
        return ExecutorsProvider.getFactory();
    }

    /**
     * acquire ignores the returned future.
     */
    public static ScheduledFuture scheduleRelease(ScheduledExecutorService executor, Runnable runnable, long delay, TimeUnit unit) {
        return executor.schedule(runnable, delay, unit);
    }

    public static int decrementCounter(AtomicInteger counter) {
        return counter.decrementAndGet();
    }

    public static String resolveTagOf(CountedWakeLock wakeLock, String tag) {
        return wakeLock.getResolvedTag(tag);
    }

    public static int logError(String tag, String message) {
        return Log.e(tag, message);
    }

    public static String resolveTagFor(CountedWakeLock wakeLock, String tag) {
        return wakeLock.getResolvedTag(tag);
    }

    public static List listWorkSourceNames(CountedWakeLock wakeLock) {
        return wakeLock.getWorkSourceNames();
    }

    /**
     * Uses logEventAtTime and forwards the timeout; logRelease uses logEvent and has no timeout.
     */
    public static void logAcquire(WakeLockTracker tracker, Context context, String lockTag, int eventType, String wakeLockName, String tag, String secondaryTag, int flags, List workSourceNames, long timeout) {
        tracker.logEventAtTime(context, lockTag, eventType, wakeLockName, tag, secondaryTag, flags, workSourceNames, timeout);
    }

    public static boolean supportsWorkSource(Context context) {
        return WorkSourceUtil.hasUpdateStatsPermission(context);
    }

    public static boolean isEmptyString(String value) {
        return TextUtils.isEmpty(value);
    }

    public static boolean isEmptySequence(CharSequence value) {
        return TextUtils.isEmpty(value);
    }

    public static boolean addWorkSource(WorkSource target, WorkSource other) {
        return target.add(other);
    }

    public static boolean isWakeLockHeld(PowerManager.WakeLock wakeLock) {
        return wakeLock.isHeld();
    }

    public static void setWorkSource(PowerManager.WakeLock wakeLock, WorkSource workSource) {
        wakeLock.setWorkSource(workSource);
    }

    public static int logWtf(String tag, String message) {
        return Log.wtf(tag, message);
    }

    public static int logErrorWithThrowable(String tag, String msg, Throwable e) {
        return Log.e(tag, msg, e);
    }

    public static ScheduledExecutorService createScheduledExecutor(ExecutorsProvider.Factory factory) {
        return factory.newScheduledExecutor();
    }

    public static String exceptionToString(RuntimeException e) {
        return e.toString();
    }

    public static String getLockTag(PowerManager.WakeLock wakeLock, String tag) {
        return WakeLockTags.getLockTag(wakeLock, tag);
    }

    public static void logRelease(WakeLockTracker tracker, Context context, String lockTag, int eventType, String wakeLockName, String tag, String secondaryTag, int flags, List workSourceNames) {
        tracker.logEvent(context, lockTag, eventType, wakeLockName, tag, secondaryTag, flags, workSourceNames);
    }

    public static List workSourceNamesOf(CountedWakeLock wakeLock) {
        return wakeLock.getWorkSourceNames();
    }

    public static void releaseIfHeldQuietly(CountedWakeLock wakeLock, int value) {
        wakeLock.releaseIfHeld(value);
    }

    /**
     * Same forward as releaseIfHeldQuietly; release calls this one and releaseIfHeldFor the other.
     */
    public static void releaseNow(CountedWakeLock wakeLock, int value) {
        wakeLock.releaseIfHeld(value);
    }

    /**
     * Paired with equalsObject in releaseIfHeld to test for an exact class rather than a subclass.
     */
    public static Class classOf(Object value) {
        return value.getClass();
    }

    public static boolean equalsObject(Object value, Object other) {
        return value.equals(other);
    }

    public static String concatMessage(String value, String suffix) {
        return value.concat(suffix);
    }

    public static WakeLockTracker getLogger() {
        return WakeLockTracker.getInstance();
    }

    /**
     * Autoboxes the starting count of 1 for a tag's new entry.
     */
    public static Integer boxOne(int value) {
        return value;
    }
}
