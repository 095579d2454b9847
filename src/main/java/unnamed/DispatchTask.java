/*
 * Defers one dispatch: it stores a dispatcher, a target and a message, and sends that message to
 * that target when the task runner calls run.
 */
package unnamed;

public final class DispatchTask implements TaskRunner.Callback {

  public final MessageDispatcher dispatcher;
  public final MessageDispatcher.Target target;
  public final String message;

  public DispatchTask(
      final MessageDispatcher dispatcher,
      final MessageDispatcher.Target target,
      final String message) {
    this.dispatcher = dispatcher;
    this.target = target;
    this.message = message;
  }

  public static void invokeTarget(final MessageDispatcher dispatcher, final MessageDispatcher.Target target,
      final String message) {
    dispatcher.dispatch(target, message);
  }

  /**
   * Each call dispatches again, so the message is sent once per run.
   */
  @Override
  public final void run() {
    invokeTarget(dispatcher, target, message);
  }
}
