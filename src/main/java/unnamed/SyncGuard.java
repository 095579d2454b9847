/*
 * Holder that cannot be instantiated, for Section, a unit of work that returns a value.
 */
package unnamed;

public final class SyncGuard {
    private SyncGuard() {
    }

    /** Work run while the store is held. */
    public interface Section {
        Object execute();
    }
}
