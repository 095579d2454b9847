package unnamed;

/**
 * Binds one dispatch call to its arguments so it can run later through TaskRunner.
 */
public final class DispatchTask implements TaskRunner.Callback {

  public final Dispatcher2 callback;
  public final Dispatcher2.Target notificationContent;
  public final String target;

  public DispatchTask(
      final Dispatcher2 targetNotification,
      final Dispatcher2.Target notificationContent,
      final String target) {
    this.callback = targetNotification;
    this.notificationContent = notificationContent;
    this.target = target;
  }

  public static void invokeTarget(final Dispatcher2 callback, final Dispatcher2.Target notificationContent,
      final String target) {
    callback.dispatch(notificationContent, target);
  }

  @Override
  public final void run() {
    // Uses only the final fields captured at construction.
    invokeTarget(callback, notificationContent, target);
  }
}
