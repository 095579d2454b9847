/*
 * Mutable holder of two public store fields keyed by StoreKeys.Key, null until assigned.
 */
package unnamed;

public final class StoreHolder {
    public PrimaryStore<StoreKeys.Key, ?> primaryStore;
    public SecondaryStore<StoreKeys.Key, ?> secondaryStore;
}
