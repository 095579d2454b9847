package unnamed;

/**
 * A Runnable that disconnects the client of the given client state.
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
    GoogleApiManager.ClientState.clientOf(task).disconnect();
  }
}
