/*
 * Holds the Section callback type; the private constructor prevents instances.
 */
package unnamed;

public final class SectionGuard {
    private SectionGuard() {
    }

    /** Work run while the store is held. */
    public interface Section {
        Object get();
    }
}
