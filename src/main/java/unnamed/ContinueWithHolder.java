/*
 * Registers on a source task. Its onComplete only posts work, so the cancel check, the
 * continuation and the update of target all run on the executor's thread.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * Runs a continuation on the given executor once the source task completes, and completes target
 * with what it returns or throws. A canceled source cancels target.
 */
public final class ContinueWithHolder<TResult, TContinuationResult> implements ListenerRegistration<TResult> {
    public final Executor executor;
    public final Continuation<TResult, TContinuationResult> continuation;
    public final TaskImpl<TContinuationResult> target;

    public ContinueWithHolder(Executor executor, Continuation<TResult, TContinuationResult> continuation, TaskImpl<TContinuationResult> target) {
        this.executor = executor;
        this.continuation = continuation;
        this.target = target;
    }

    @Override
    public final void onComplete(final Task<TResult> task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Cancel is checked first, so the continuation never sees a canceled task.
                if (task.isCanceled()) {
                    target.trySetCanceled();
                    return;
                }
                TContinuationResult result;
                try {
                    result = continuation.then(task);
                } catch (TaskExecutionException e) {
                    // A TaskExecutionException is unwrapped so that target fails with the
                    // continuation's own exception; a cause that is null or not an Exception keeps
                    // the wrapper.
                    target.setException(e.getCause() instanceof Exception ? (Exception) e.getCause() : e);
                    return;
                } catch (Exception e) {
                    // Any other exception from then fails target as is; Errors are not caught and
                    // reach the executor thread.
                    target.setException(e);
                    return;
                }
                // Reached only when then returned without throwing.
                target.setResult(result);
            }
        });
    }
}
