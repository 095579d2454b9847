/*
 * Tracks outstanding BasePendingResult and PendingTaskCompletion objects in weak-keyed,
 * synchronized maps, each paired with a Boolean flag. releasePending copies both maps under their
 * locks and then walks the copies. Each pending result has the status passed to its h method, and
 * each callback is failed with an ApiStatusException. cancelPending acts only on entries flagged
 * true and uses signOutStatus; cancelAll acts on every entry and uses CONNECTION_LOST.
 * releasePending removes nothing, so entries leave the maps only when the weak keys are cleared or
 * other code removes them.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class PendingResultTracker {
    /**
     * Keys are held weakly, so a result that is no longer referenced elsewhere drops out by
     * itself. The synchronized wrapper guards single calls but not iteration.
     */
    public final Map<BasePendingResult<?>, Boolean> pendingResults = synchronizedPending(new WeakHashMap());

    public final Map<PendingTaskCompletion<?>, Boolean> pendingCallbacks = synchronizedCallbacks(new WeakHashMap());

    // Works on copies of both maps; with force set every entry is completed, otherwise only those flagged true.
    public final void releasePending(boolean force, Status status) {
        // Working on copies means the map locks are not held while results and callbacks run. It
        // also means that entries added or removed during the loops do not disturb the iteration.
        Map resultsCopy;
        Map callbacksCopy;
        // Locking the wrapper itself is needed because the HashMap copy constructor iterates the
        // map.
        synchronized (pendingResults) {
            resultsCopy = new HashMap(pendingResults);
        }
        synchronized (pendingCallbacks) {
            callbacksCopy = new HashMap(pendingCallbacks);
        }
        Iterator it = setIterator(mapEntrySet(resultsCopy));
        while (hasNextEntry(it)) {
            Map.Entry entry = (Map.Entry) nextEntry(it);
            // A null flag throws NullPointerException on unboxing unless force is true, which
            // short-circuits the check.
            if (force || unboxFlag((Boolean) getEntryValue(entry))) {
                finishResult((BasePendingResult) readEntryKey(entry), status);
            }
        }
        Iterator it2 = entryIterator(mapEntries(callbacksCopy));
        while (iteratorHasNext(it2)) {
            Map.Entry entry2 = (Map.Entry) iteratorNextEntry(it2);
            if (force || unboxAllowed((Boolean) readEntryValue(entry2))) {
                // Each callback gets its own ApiStatusException wrapping the same status; an already
                // completed callback just returns false, which is ignored.
                failCallback((PendingTaskCompletion) getEntryKey(entry2), new ApiStatusException(status));
            }
        }
    }

    public final boolean hasPending() {
        // True if either live map still has an entry; entries whose weak keys were cleared no
        // longer count.
        return !isMapEmpty(pendingResults) || !isCallbackMapEmpty(pendingCallbacks);
    }

    public final void cancelPending() {
        // Example: with force false, an entry flagged false stays pending and one flagged true
        // gets signOutStatus.
        releaseInstance(this, false, GoogleApiManager.signOutStatus);
    }

    public final void cancelAll() {
        // With force true, every entry gets CONNECTION_LOST, whatever its flag.
        releaseAllInstance(this, true, ConnectionStatuses.CONNECTION_LOST);
    }

    public static Map synchronizedPending(Map map){
        return Collections.synchronizedMap(map);
    }

    public static Map synchronizedCallbacks(Map map){
        return Collections.synchronizedMap(map);
    }

    public static void releaseInstance(PendingResultTracker instance, boolean flag, Status status){
        instance.releasePending(flag,status);
    }

    public static void releaseAllInstance(PendingResultTracker instance, boolean flag, Status status){
        instance.releasePending(flag,status);
    }

    public static Set mapEntrySet(Map map){
        return map.entrySet();
    }

    public static Set mapEntries(Map map){
        return map.entrySet();
    }

    public static Object nextEntry(Iterator iterator){
        return iterator.next();
    }

    public static Object iteratorNextEntry(Iterator iterator){
        return iterator.next();
    }

    public static boolean hasNextEntry(Iterator iterator){
        return iterator.hasNext();
    }

    public static boolean iteratorHasNext(Iterator iterator){
        return iterator.hasNext();
    }

    public static Object getEntryValue(Map.Entry entry){
        return entry.getValue();
    }

    public static Object readEntryValue(Map.Entry entry){
        return entry.getValue();
    }

    public static Object getEntryKey(Map.Entry entry){
        return entry.getKey();
    }

    public static Object readEntryKey(Map.Entry entry){
        return entry.getKey();
    }

    public static void finishResult(BasePendingResult basePendingResult,Status status){
        basePendingResult.h(status);
    }

    public static boolean failCallback(PendingTaskCompletion pendingTaskCompletion, Exception e){
        return pendingTaskCompletion.trySetException(e);
    }

    public static Iterator setIterator(Set set){
        return set.iterator();
    }

    public static Iterator entryIterator(Set set){
        return set.iterator();
    }

    public static boolean isMapEmpty(Map map){
        return map.isEmpty();
    }

    public static boolean isCallbackMapEmpty(Map map){
        return map.isEmpty();
    }

    public static boolean unboxFlag(Boolean flag){
        return flag.booleanValue();
    }

    public static boolean unboxAllowed(Boolean allowed){
        // Auto-unboxing behaves like unboxFlag, so a null flag throws NullPointerException here as
        // well.
        return allowed ;
    }
}
