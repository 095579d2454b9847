package unnamed;

import java.util.concurrent.Executor;

/**
 * Posts the cancel listener's call to the given executor once a task is canceled, unless the
 * listener has been cleared.
 */
public final class ListenerTask<TResult> implements CompleteListener2<TResult> {
    public final Executor executor;
    public final Object lock = new Object();
    public CompleteCallback listener;

    public ListenerTask(Executor executor, CompleteCallback listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task task) {
        // Only a canceled task reaches the cancel listener.
        if (isCanceled(task)) {
            // Only the null check holds the lock. The runnable is posted after release, so the
            // listener can be cleared before it runs.
            synchronized (this.lock) {
                if (this.listener == null) {
                    return;
                }
            }
            execute(this.executor, new CompleteRunnable(this));
        }
    }

    public static Object getLock(ListenerTask listenerTask) {
        return listenerTask.lock;
    }

    public static CompleteCallback getListener(ListenerTask listenerTask) {
        return listenerTask.listener;
    }

    public static void execute(Executor executor, Runnable runnable) {
        executor.execute(runnable);
    }

    public static boolean isCanceled(Task task) {
        return task.isCanceled();
    }
}
