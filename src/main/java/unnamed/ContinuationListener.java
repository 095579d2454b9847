/*
 * One object plays two roles. It registers on the source task, and onComplete posts the
 * continuation's work to the executor. It is then the listener on the task the continuation
 * returns, and onSuccess, onFailure and onCanceled pass that task's outcome to target. The extra
 * setException and cancel let target be completed directly when there is no returned task to
 * listen to.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * onSuccessTask's entry: once the source completes, TaskContinuationRunnable applies the
 * continuation, and the returned task's outcome completes target through this listener.
 */
public final class ContinuationListener<TResult, TContinuationResult> implements ListenerRegistration<TResult>, CompleteListener<TContinuationResult>, FailureListener, SuccessListener {
    public final Executor executor;
    public final SuccessContinuation<TResult, TContinuationResult> continuation;
    public final TaskImpl<TContinuationResult> target;

    public ContinuationListener(Executor executor, SuccessContinuation<TResult, TContinuationResult> continuation, TaskImpl<TContinuationResult> target) {
        this.executor = executor;
        this.continuation = continuation;
        this.target = target;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        // Nothing but the post happens on the completing thread; the executor decides where the
        // continuation runs.
        executor.execute(new TaskContinuationRunnable(this, task));
    }

    @Override
    public final void onSuccess(TContinuationResult result) {
        target.setResult(result);
    }

    @Override
    public final void onFailure(Exception e) {
        target.setException(e);
    }

    @Override
    public final void onCanceled() {
        target.trySetCanceled();
    }

    /**
     * Direct paths to a failed or canceled target, used apart from the returned task's callbacks.
     */
    public final void setException(Exception e) {
        target.setException(e);
    }

    public final void cancel() {
        target.trySetCanceled();
    }

    /**
     * Static accessor for the continuation field, for code in other classes.
     */
    public static SuccessContinuation getContinuation(ContinuationListener listener) {
        return listener.continuation;
    }
}
