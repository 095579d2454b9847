/*
 * Holds one client state and posts a ReleaseTask for it once sign-out completes.
 */
package unnamed;

/**
 * Told by a client when its sign-out is done; the client is then released on the manager's thread.
 */
public final class SignOutCompleteCallback {
    public final GoogleApiManager.ClientState<?> clientState;

    public SignOutCompleteCallback(GoogleApiManager.ClientState<?> clientState) {
        this.clientState = clientState;
    }

    public void onSignOutComplete() {
        // Posted rather than run directly, so the release always happens on the manager's handler
        // thread, whichever thread reports completion.
        GoogleApiManager.getHandler(GoogleApiManager.instance).post(new ReleaseTask(clientState));
    }
}
