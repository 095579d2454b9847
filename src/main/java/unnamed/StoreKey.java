package unnamed;

/**
 * Identifies a listener registered on a client.
 */
public final class StoreKey<L> {
}
