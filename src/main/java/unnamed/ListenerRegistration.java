/*
 * Its one method is handed the completed task itself, not just the result.
 */
package unnamed;

/**
 * An entry of a task's ListenerQueue, called once the task completes.
 */
public interface ListenerRegistration<TResult> {
    void onComplete(Task<TResult> task);
}
