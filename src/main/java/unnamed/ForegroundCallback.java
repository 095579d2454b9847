/*
 * Turns each foreground change into a message on the manager's handler, with the flag boxed as the
 * message's obj. The change is then processed on that handler's thread, in order with its other
 * messages.
 */
package unnamed;

/**
 * Tells GoogleApiManager (message 1) whether the app is now in the foreground.
 */
public final class ForegroundCallback {
    public final GoogleApiManager manager;

    public ForegroundCallback(GoogleApiManager manager) {
        this.manager = manager;
    }

    public void onForegroundChanged(boolean foreground) {
        GoogleApiManager.getHandler(manager).sendMessage(GoogleApiManager.getHandler(manager).obtainMessage(1, foreground));
    }
}
