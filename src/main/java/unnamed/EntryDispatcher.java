package unnamed;

import java.util.Map;

/**
 * Holds an entry and a listener so the EntryListeners.dispatch call can run later as a Runnable.
 */
public final class EntryDispatcher implements Runnable {
    public final Map.Entry entry;
    public final Event listener;

    public EntryDispatcher(Map.Entry paramEntry, Event paramListener) {
        entry = paramEntry;
        listener = paramListener;
    }

    public static Runnable create(Map.Entry paramEntry, Event paramListener) {
        return new EntryDispatcher(paramEntry, paramListener);
    }

    @Override
    public final void run() {
        EntryListeners.dispatch(entry, listener);
    }
}
