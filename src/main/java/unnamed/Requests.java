/*
 * Holder class for a nested marker interface named Request.
 */
package unnamed;

public final class Requests {
    public interface Request {}
}
