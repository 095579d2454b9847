/*
 * Wraps a map entry and an Event listener in a Runnable; running it passes both to
 * EntryListeners.dispatch, and create is a factory for the same wrapper.
 */
package unnamed;

import java.util.Map;

public final class EntryDispatcher implements Runnable {
    public final Map.Entry entry;
    public final Event listener;

    public EntryDispatcher(Map.Entry entry, Event listener) {
        this.entry = entry;
        this.listener = listener;
    }

    public static Runnable create(Map.Entry entry, Event listener) {
        return new EntryDispatcher(entry, listener);
    }

    @Override
    public final void run() {
        EntryListeners.dispatch(entry, listener);
    }
}
