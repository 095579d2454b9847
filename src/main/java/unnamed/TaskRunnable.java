/*
 * Adapts a Dispatcher to Runnable: run() hands the stored dispatcher to the static
 * Dispatcher.process, and wrap builds one such adapter.
 */
package unnamed;

public final class TaskRunnable implements Runnable {

    public final Dispatcher task;

    public TaskRunnable(Dispatcher task) {
        this.task = task;
    }

    @Override
    public void run() {
        runTask(task);
    }

    public static void runTask(Dispatcher t) {
        Dispatcher.process(t);
    }

    public static Runnable wrap(Dispatcher task) {
        return new TaskRunnable(task);
    }
}
