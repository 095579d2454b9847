/*
 * Completion listener that disconnects its session whenever a task completes; the task's outcome
 * is never inspected.
 */
package unnamed;

public final class DisconnectListener implements CompletionListener{

  @Override
  public final void onComplete(final Task task)
  {
    invokeDisconnect(session);
  }

    public static void invokeDisconnect(Session session) {
        session.disconnect();
    }

    public DisconnectListener(Session session) {
        this.session = session;

    }

    public final Session session;

}
