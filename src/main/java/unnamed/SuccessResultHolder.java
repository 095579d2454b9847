/*
 * Delivers a successful task's result to a wrapped listener's onSuccess on a chosen executor.
 * Delivery can be switched off by clearing callback. onComplete drops tasks that did not succeed,
 * checks callback under lock, and then posts a ResultDeliveryRunnable.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * Hands the result of a successful task to an OnCompleteListener on the given executor.
 */
public final class SuccessResultHolder<TResult> implements ListenerRegistration<TResult> {
    public final Executor executor;
    public final Object lock = new Object();
    public CompleteListener<TResult> callback;

    public SuccessResultHolder(Executor executor, final OnCompleteListener<? super TResult> listener) {
        this.executor = executor;
        this.callback = new CompleteListener<TResult>() {
            @Override
            public void onSuccess(TResult result) {
                listener.onSuccess(result);
            }
        };
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        // A failed or canceled task has no result to hand on.
        if (!task.isSuccessful()) {
            return;
        }
        // The lock guards only the null check, and the delivery is posted after the lock is
        // released, so executor.execute never runs while it is held.
        synchronized (lock) {
            if (callback == null) {
                return;
            }
        }
        executor.execute(new ResultDeliveryRunnable(this, task));
    }

    public static Object getLock(SuccessResultHolder holder) {
        return holder.lock;
    }

    public static CompleteListener getCallback(SuccessResultHolder holder) {
        return holder.callback;
    }
}
