/*
 * Its one method receives the result value of a successful task, not the task itself.
 */
package unnamed;

/**
 * Receives the result of a task that completed successfully.
 */
public interface OnCompleteListener<TResult> {
    void onSuccess(TResult result);
}
