/*
 * Holder for the Configurable marker interface that cannot be instantiated.
 */
package unnamed;

public final class Settings {
    private Settings() {
    }

    /** Settings that a component can be configured with. */
    public interface Configurable {
    }
}
