/*
 * Owns one TaskImpl and forwards each completion call to it. setException and trySetException both
 * use the task's try variant, so a second failure is ignored and reported as false; setResult goes
 * straight to the task's setResult.
 */
package unnamed;

/**
 * The producer side of a task: completes the task that getTask returns.
 */
public class PendingTaskCompletion<TResult> {
    public final TaskImpl<TResult> task = new TaskImpl<>();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        task.setResult(result);
    }

    /**
     * Has no effect on a task that is already complete; returns whether it did.
     */
    public boolean setException(Exception e) {
        return task.trySetException(e);
    }

    public boolean trySetException(Exception e) {
        return task.trySetException(e);
    }
}
