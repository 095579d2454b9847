/*
 * Treats the map entry's key as the Subscribable; a key of another type throws ClassCastException.
 */
package unnamed;

import java.util.Map;

public final class EntryListeners {
    /**
     * Hands the event to the entry's subscriber.
     */
    public static void dispatch(Map.Entry entry, Event event) {
        ((Subscribable) entry.getKey()).subscribe(event);
    }
}
