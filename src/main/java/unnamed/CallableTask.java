/*
 * Runs a Callable and hands its outcome to a TaskImpl. A returned value goes to setResult and a
 * thrown Exception goes to setException, so the task completes when run executes.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class CallableTask implements Runnable {
    public final TaskImpl task;
    public final Callable callable;

    public CallableTask(TaskImpl taskImpl, Callable callable) {
        this.task = taskImpl;
        this.callable = callable;
    }

    public final void run() {
        // Only Exception is caught here; if call throws an Error, neither setter is called and the
        // Error leaves run.
        try {
            deliverResult(this.task, callCallable(this.callable));
        } catch (Exception e) {
            deliverError(this.task, e);
        }
    }

    public static void deliverError(TaskImpl taskImpl, Exception exception) {
        taskImpl.setException(exception);
    }

    public static Object callCallable(Callable callable) throws Exception {
        return callable.call();
    }

    public static void deliverResult(TaskImpl taskImpl, Object result) {
        taskImpl.setResult(result);
    }
}
