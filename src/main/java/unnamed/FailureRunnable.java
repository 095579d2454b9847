/*
 * Delivers a task's exception to the owner's listener. It calls onFailure under the owner's lock,
 * so a listener cleared under that lock is not called.
 */
package unnamed;

public final class FailureRunnable implements Runnable {
    public final TaskCompletionDispatcher owner;
    public final Task task;

    public FailureRunnable(TaskCompletionDispatcher owner, Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (TaskCompletionDispatcher.getLock(owner)) {
            if (TaskCompletionDispatcher.getListener(owner) != null) {
                TaskCompletionDispatcher.getListener(owner).onFailure(task.getException());
            }
        }
    }
}
