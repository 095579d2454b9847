/*
 * Callback that maps a successful task's result to a follow-on task.
 */
package unnamed;

/**
 * Turns a successful task's result into the next task.
 */
public interface SuccessContinuation<TResult, TContinuationResult> {
    Task<TContinuationResult> then(TResult result);
}
