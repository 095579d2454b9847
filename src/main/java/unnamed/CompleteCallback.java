/*
 * Has one no-argument method and carries no task or result.
 */
package unnamed;

/**
 * Called when a task is canceled.
 */
public interface CompleteCallback {
    void onCanceled();
}
