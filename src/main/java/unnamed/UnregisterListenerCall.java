/*
 * Task API call that removes a listener by key from a client's listener map and completes its
 * source with whether anything was removed.
 */
package unnamed;

/**
 * Drops a registered listener from a client; the result tells whether it was registered.
 */
public final class UnregisterListenerCall extends TaskApiCall<Boolean> {
    public final StoreKey<?> key;

    public UnregisterListenerCall(StoreKey<?> key, TaskCompletionSource<Boolean> completionSource) {
        super(4, completionSource);
        this.key = key;
    }

    @Override
    public void doExecute(GoogleApiManager.ClientState<?> clientState) {
        // Map.remove returns the previous value or null, so a key that is not registered answers
        // false.
        completionSource.setResult(clientState.getListeners().remove(key) != null);
    }

    @Override
    public void track(PendingResultTracker tracker, boolean releaseOnSignOut) {
        tracker.pendingCallbacks.put(completionSource, releaseOnSignOut);
    }
}
