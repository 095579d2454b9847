/*
 * Holder class for the nested Key marker interface.
 */
package unnamed;

public final class StoreKeys {
    public interface Key {}
}
