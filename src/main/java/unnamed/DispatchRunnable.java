/*
 * Lets a Dispatcher run wherever a Runnable is accepted: of wraps it, and run forwards the wrapped
 * instance through runDispatcher to the static Dispatcher.dispatch.
 */
package unnamed;

/**
 * Runnable that hands the wrapped {@link Dispatcher} to {@link Dispatcher#dispatch}.
 */
public final class DispatchRunnable implements Runnable {
  public final Dispatcher dispatcher;
  public DispatchRunnable(Dispatcher dispatcher) {
    this.dispatcher = dispatcher;
  }

  public static Runnable of(Dispatcher dispatcher) {
    return new DispatchRunnable(dispatcher);
  }

  public static void runDispatcher(Dispatcher dispatcher) {
    Dispatcher.dispatch(dispatcher);
  }

  @Override
  public void run() {
    runDispatcher(dispatcher);
  }
}
