/*
 * Wraps one ClientState in a Runnable, so its static dispatchSuspended can be posted to another
 * thread's queue.
 */
package unnamed;

/**
 * Runs a client's suspension handling on the manager's thread.
 */
public final class ConnectionSuspendedTask implements Runnable {
    public final GoogleApiManager.ClientState<?> clientState;

    public ConnectionSuspendedTask(GoogleApiManager.ClientState<?> clientState) {
        this.clientState = clientState;
    }

    @Override
    public void run() {
        GoogleApiManager.ClientState.dispatchSuspended(clientState);
    }
}
