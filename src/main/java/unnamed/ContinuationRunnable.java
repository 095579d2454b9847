/*
 * Runs one step of a task chain. It applies the continuation held by a ContinuationTask to the
 * previous Task. If that fails, it fails the task's completion source. Otherwise it registers the
 * task as a listener on the Task the continuation returns. Every completion source used here comes
 * from ContinuationTask.getTaskSource. A null result is reported through the task's onFailure
 * instead. Listeners are registered on ExecutorHolder.backgroundExecutor, so the callbacks from
 * the returned Task run there rather than on the thread that ran this step.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.Executor;

public final class ContinuationRunnable implements Runnable {
  public final ContinuationTask task;
  public final Task continuation;

  public ContinuationRunnable(ContinuationTask task, Task continuation) {
    this.task = task;
    this.continuation = continuation;
  }

  @Override
  public final void run() {
    Task then;
    try {
      // The continuation takes the earlier Task as input, and its result is cast to Task without a
      // check.
      then = (Task)invokeContinuation(getContinuation(task), continuation);
    } catch (TaskExecutionException e) {
      // The wrapper is unwrapped only when its cause is an Exception. If the cause is an Error, or
      // there is no cause (getCause returns null, so instanceof is false), the
      // TaskExecutionException itself becomes the failure.
      if (getCause(e) instanceof Exception) {
        setFailureException(getCompletionSourceForCause(task), (Exception) unwrapCause(e));
        return;
      }
      setFailureOnError(getCompletionSourceForError(task), e);
      return;
    } catch (Exception e) {
      setFailureOnException(getCompletionSource(task), e);
      return;
    }
    // A null Task cannot take listeners, so it is turned into a failure of the task instead.
    if (then == null) {
      setContinuationFailure(task, new NullPointerException("Continuation returned null"));
      return;
    }
    // The task listens for success, failure and cancellation on the background executor, so any
    // outcome resolves it.
    Executor taskExecutor = ExecutorHolder.backgroundExecutor;
    attachSuccessListener(then, taskExecutor, task);
    attachFailureListener(then, taskExecutor, task);
    attachCanceledListener(then, taskExecutor, task);
  }

  /**
   * This and the helpers below each make exactly one forwarding call, to TaskImpl, Throwable,
   * Task, Continuation or ContinuationTask.
   */
  public static void setFailureException(TaskImpl taskImpl, Exception exception) {
    taskImpl.setException(exception);
  }

  public static Throwable unwrapCause(RuntimeException exception) {
    return exception.getCause();
  }

  public static TaskImpl getCompletionSourceForCause(ContinuationTask taskImpl) {
    return ContinuationTask.getTaskSource(taskImpl);
  }

  public static void setFailureOnException(TaskImpl taskImpl, Exception exception) {
    taskImpl.setException(exception);
  }

  public static void setFailureOnError(TaskImpl taskImpl, Exception exception) {
    taskImpl.setException(exception);
  }

  public static Throwable getCause(RuntimeException unwrapCause) {
    return unwrapCause.getCause();
  }

  public static Task attachCanceledListener(Task then, Executor taskExecutor, CompleteCallback listener) {
    return then.addOnFailureListener(taskExecutor, listener);
  }

  public static Task attachFailureListener(Task then, Executor taskExecutor, FailureListener listener) {
    return then.addOnCanceledListener(taskExecutor, listener);
  }

  public static Task attachSuccessListener(Task then, Executor taskExecutor, OnCompleteListener listener) {
    return then.addOnCompleteListener(taskExecutor, listener);
  }

  public static void setContinuationFailure(
      ContinuationTask continuationTask, Exception continuationReturnedNull) {
    continuationTask.onFailure(continuationReturnedNull);
  }

  public static Continuation getContinuation(ContinuationTask continuationTask) {
    return ContinuationTask.getContinuation(continuationTask);
  }

  public static Object invokeContinuation(Continuation continuation, Task previous)
      throws IOException {
    return continuation.then(previous);
  }

  public static TaskImpl getCompletionSourceForError(ContinuationTask continuationTask) {
    return ContinuationTask.getTaskSource(continuationTask);
  }

  public static TaskImpl getCompletionSource(ContinuationTask continuationTask) {
    return ContinuationTask.getTaskSource(continuationTask);
  }
}
