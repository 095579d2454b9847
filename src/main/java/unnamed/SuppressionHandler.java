/*
 * Abstract hook for attaching one throwable to another as suppressed.
 */
package unnamed;

public abstract class SuppressionHandler {
    public abstract void addSuppressed(Throwable throwable, Throwable suppressed);
}
