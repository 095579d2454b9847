/*
 * SuppressionHandler that records one throwable as suppressed on another via the platform's
 * Throwable.addSuppressed.
 */
package unnamed;

public final class SuppressedExceptionStrategy extends SuppressionHandler{

  @Override
  public final void addSuppressed(Throwable throwable, Throwable suppressed)
  {
    suppress(throwable, suppressed);
  }

  public static void suppress(Throwable thiz, Throwable other)
  {
    thiz.addSuppressed(other);
  }
}
