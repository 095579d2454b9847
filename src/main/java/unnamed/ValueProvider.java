package unnamed;

/**
 * Supplies a ValueSupplier on request.
 */
public interface ValueProvider {
    ValueSupplier getProvider();
}
