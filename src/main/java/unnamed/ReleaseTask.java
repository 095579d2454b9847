package unnamed;

/**
 * A Runnable that calls ClientState#runDisconnect() for the given client state.
 */
public final class ReleaseTask implements Runnable {
  /**
   * The client state whose disconnect runs on whichever thread executes this task.
   */
  public final GoogleApiManager.ClientState task;

  public ReleaseTask(GoogleApiManager.ClientState task) {
    this.task = task;
  }

  @Override public final void run() {
    GoogleApiManager.ClientState.runDisconnect(task);
  }
}
