/*
 * Builds the key that groups one wake lock's events.
 */
package unnamed;

import android.os.PowerManager;
import android.os.Process;

/**
 * The key under which the events of one wake lock are grouped.
 */
public final class WakeLockTags {
    /** The process id and the lock's identity, with the tag appended when there is one. */
    public static String getLockTag(PowerManager.WakeLock wakeLock, String tag) {
        String key = Process.myPid() + ":" + System.identityHashCode(wakeLock);
        // Example: pid 1234, identity 5678 and tag sync give 1234:5678:sync; a null or empty tag
        // gives 1234:5678.
        return tag == null || tag.isEmpty() ? key : key + ":" + tag;
    }
}
