/*
 * Runs one success continuation: it reads the finished task's result, passes it to the
 * continuation held by the listener, and chains the listener onto the task the continuation
 * returns. Every outcome reaches the listener: thrown errors and a null returned task become
 * exceptions, cancellation becomes cancel(), and otherwise the returned task reports to it on the
 * background executor.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

public final class TaskContinuationRunnable implements Runnable {

    public final ContinuationListener listener;
    public final Task task;

    public TaskContinuationRunnable(ContinuationListener listener, Task task) {
        this.listener = listener;
        this.task = task;
    }

    @Override
    public final void run() {
        Task nextTask;
        try {
            SuccessContinuation continuation = continuationOf(listener);
            // Exceptions from getResult and from the continuation itself are handled alike by the
            // catches below.
            Object arg = getResult(task);
            nextTask = applyContinuation(continuation, arg);
        }
        catch (TaskExecutionException executionException) {
            // Unwrapped only when the cause is an Exception; an Error cause or no cause passes the
            // wrapper itself to the listener.
            Throwable cause = getCauseOrNull(executionException);
            if (cause instanceof Exception) {
                setContinuationError(listener, (Exception)getCause(executionException));
                return;
            }

            setException(listener, executionException);
            return;
        } catch (CancellationException cancellationException) {
            // A cancelled source task cancels the listener instead of failing it.
            cancelTask(listener);
            return;
        } catch (Exception exception) {
            // Listed last because Java requires the narrower catches above to come first.
            setGenericError(listener, exception);
            return;
        }

        // A continuation must return a task; null is reported as a NullPointerException instead of
        // being thrown.
        if (nextTask == null) {
            setNullException(listener, new NullPointerException("Continuation returned null"));
            return;
        }

        Executor executor = ExecutorHolder.backgroundExecutor;
        // The listener receives success, failure and cancellation of the returned task, all
        // delivered on the background executor.
        attachSuccessListener(nextTask, executor, listener);
        // Registered via addOnCanceledListener; the call above uses addOnFailureListener and the
        // next one addOnCompleteListener.
        attachFailureListener(nextTask, executor, listener);
        attachCompleteListener(nextTask, executor, listener);
    }

    public static void setException(ContinuationListener listener, Exception e) {
        listener.setException(e);
    }

    public static Throwable getCause(RuntimeException e) {
        return e.getCause();
    }

    public static SuccessContinuation continuationOf(ContinuationListener listener) {
        return ContinuationListener.getContinuation(listener);
    }

    public static Task applyContinuation(SuccessContinuation continuation, Object arg) {
        return continuation.then(arg);
    }

    public static Object getResult(Task task) {
        return task.getResult();
    }

    public static void cancelTask(ContinuationListener listener) {
        listener.cancel();
    }

    public static void setNullException(ContinuationListener listener, Exception e) {
        listener.setException(e);
    }

    /**
     * Registers the listener through addOnFailureListener.
     */
    public static Task attachSuccessListener(Task task, Executor executor, SuccessListener listener) {
        return task.addOnFailureListener(executor, listener);
    }

    /**
     * Registers the listener through addOnCanceledListener.
     */
    public static Task attachFailureListener(Task task, Executor executor, FailureListener listener) {
        return task.addOnCanceledListener(executor, listener);
    }

    public static void setGenericError(ContinuationListener listener, Exception e) {
        listener.setException(e);
    }

    public static void setContinuationError(ContinuationListener listener, Exception e) {
        listener.setException(e);
    }

    public static Throwable getCauseOrNull(RuntimeException e) {
        return e.getCause();
    }

    public static Task attachCompleteListener(Task task, Executor executor, CompleteListener listener) {
        return task.addOnCompleteListener(executor, listener);
    }
}
