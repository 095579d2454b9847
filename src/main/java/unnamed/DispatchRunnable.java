package unnamed;

/**
 * Runnable that hands the wrapped {@link Dispatcher} to {@link Dispatcher#dispatch}.
 */
public final class DispatchRunnable implements Runnable {
  public final Dispatcher dispatcher;
  public DispatchRunnable(Dispatcher dispatcher) {
    this.dispatcher = dispatcher;
  }

  public static Runnable of(Dispatcher input1) {
    DispatchRunnable result = new DispatchRunnable(input1);
    return result;
  }

  public static void runDispatcher(Dispatcher input1) {
    Dispatcher.dispatch(input1);
  }

  @Override
  public void run() {
    runDispatcher(dispatcher);
  }
}
