package unnamed;

import java.util.concurrent.Callable;

public final class CallableTask implements Runnable {
    public final TaskImpl listener;
    public final Callable callable;

    public CallableTask(TaskImpl taskImpl, Callable callable) {
        this.listener = taskImpl;
        this.callable = callable;
    }

    public final void run() {
        try {
            deliverResult(this.listener, callCallable(this.callable));
        } catch (Exception e) {
            deliverError(this.listener, e);
        }
    }

    public static void deliverError(TaskImpl taskImpl, Exception exception) {
        taskImpl.setException(exception);
    }

    public static Object callCallable(Callable callable) throws Exception {
        return callable.call();
    }

    public static void deliverResult(TaskImpl taskImpl, Object obj) {
        taskImpl.setResult(obj);
    }
}
