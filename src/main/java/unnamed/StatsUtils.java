/*
 * Static helpers that shape the values of a statistics event.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers that prepare the values of a wake-lock statistics event.
 */
public final class StatsUtils {
    /** A copy, so later changes to the caller's list do not reach the event; null stays null. */
    public static List copyList(List list) {
        return list == null ? null : new ArrayList(list);
    }

    public static String normalizePackageName(String packageName) {
        // Returns the name unchanged, null included.
        return packageName;
    }
}
