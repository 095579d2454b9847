/*
 * Wraps one ClientState in a Runnable, so its static dispatchConnected can be posted to an
 * executor or handler.
 */
package unnamed;

/**
 * Runs a client's connected handling on the manager's thread.
 */
public final class ConnectedTask implements Runnable {
    public final GoogleApiManager.ClientState<?> clientState;

    public ConnectedTask(GoogleApiManager.ClientState<?> clientState) {
        this.clientState = clientState;
    }

    @Override
    public void run() {
        GoogleApiManager.ClientState.dispatchConnected(clientState);
    }
}
