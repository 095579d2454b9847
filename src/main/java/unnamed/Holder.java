/*
 * A ListenerRegistration whose onComplete hands the task to a DeliveryRunnable on the executor.
 * The static getLock and getCallback let that runnable reach this holder's lock and listener. A
 * null callback means the listener is gone, and then nothing is scheduled.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * Hands the completed task, whatever its outcome, to a CompletionListener on the given executor.
 */
public final class Holder<TResult> implements ListenerRegistration<TResult> {
    public final Executor executor;
    public final Object lock = new Object();
    public CompletionListener<TResult> callback;

    public Holder(Executor executor, CompletionListener<TResult> callback) {
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        // The null check is made under the lock, but the runnable is posted outside it, so the
        // executor's work never runs while this lock is held.
        synchronized (lock) {
            if (callback == null) {
                return;
            }
        }
        executor.execute(new DeliveryRunnable(this, task));
    }

    public static Object getLock(Holder holder) {
        return holder.lock;
    }

    public static CompletionListener getCallback(Holder holder) {
        return holder.callback;
    }
}
