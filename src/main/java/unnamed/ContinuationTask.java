/*
 * Links a finished source task to a follow-up task produced by a continuation, with the final
 * outcome going into taskSource. When the source task completes, onComplete wraps this object and
 * that task in a ContinuationRunnable and runs it on the stored executor. The onSuccess, onFailure
 * and onCanceled callbacks copy an outcome into taskSource, so results, exceptions and
 * cancellation all reach the same TaskImpl.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ContinuationTask<TResult,TContinuationResult> implements CompleteCallback, FailureListener, CompleteListener<TContinuationResult>, CompleteListener2<TResult> {
    public final Executor executor;
    public final Continuation<TResult, Task<TContinuationResult>> continuation;
    /**
     * Receives whichever outcome arrives first through the three callbacks.
     */
    public final TaskImpl<TContinuationResult> taskSource;

    public ContinuationTask(Executor executor, Continuation<TResult, Task<TContinuationResult>> continuation, TaskImpl<TContinuationResult> taskSource){
        this.executor = executor;
        this.continuation = continuation;
        this.taskSource = taskSource;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        // The runnable gets this object, so it can reach continuation and taskSource through the
        // static accessors below.
        executeRunnable(executor,new ContinuationRunnable(this,task));
    }

    @Override
    public final void onCanceled() {
        cancelTask(taskSource);
    }

    @Override
    public final void onFailure(Exception e) {
        setTaskException(taskSource,e);
    }

    @Override
    public final void onSuccess(TContinuationResult result) {
        setTaskResult(taskSource,result);
    }

    public static void executeRunnable(Executor executor, Runnable runnable){
        executor.execute(runnable);
    }

    /**
     * Returns trySetCanceled's result; onCanceled ignores it.
     */
    public static boolean cancelTask(TaskImpl<?> task){
        return task.trySetCanceled();
    }

    public static void setTaskException(TaskImpl<?> task, Exception e){
        task.setException(e);
    }

    public static void setTaskResult(TaskImpl task, Object o){
        task.setResult(o);
    }

    public static Continuation getContinuation(ContinuationTask task){
        return task.continuation;
    }

    public static TaskImpl getTaskSource(ContinuationTask task){
        return task.taskSource;
    }
}
