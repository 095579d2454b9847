/*
 * Blocking and factory helpers for Task. await and awaitTimeout block the calling thread until a
 * task finishes, then turn its outcome into a return value or an exception; callAsync and
 * forResult create TaskImpl instances. Waiting works by attaching a LatchWaiter, a latch with a
 * count of one, as a listener on ExecutorHolder.backgroundExecutor, and the first callback to fire
 * releases the waiting thread. getResult then reads the task's final state. Most of the small
 * static methods are one-line wrappers over Task, Preconditions or the latch.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class Tasks {
    public static <TResult> TResult await(Task<TResult> task) throws ExecutionException, InterruptedException {
        checkNotMainThread();
        requireTask(task, "Task must not be null");
        // The thread check runs first, then the null check. A task that is already complete skips
        // the latch and returns or throws at once through getResult.
        if (isDoneAlready(task)) {
            return (TResult) getResultAfterAwait(task);
        } else {
            LatchWaiter w = new LatchWaiter();
            attachWaiter(task, w);
            // Waits with no time limit until a listener callback counts the latch down. An
            // interrupt ends the wait with InterruptedException.
            awaitLatch(w);
            return (TResult) getResultAfterWait(task);
        }
    }

    public static <TResult> TResult awaitTimeout(Task<TResult> task, long tOut, TimeUnit tu) throws ExecutionException, InterruptedException, TimeoutException {
        checkNotMainThreadTimed();
        requireTaskForTimeout(task, "Task must not be null");
        requireUnit(tu, "TimeUnit must not be null");
        if (isDone(task)) {
            return (TResult) getResultUnchecked(task);
        } else {
            LatchWaiter w = new LatchWaiter();
            attachWaiterTimed(task, w);
            // CountDownLatch.await returns false if the time runs out first. A tOut of zero or
            // less checks the latch once, so unless a callback has already fired this becomes a
            // TimeoutException.
            boolean ok = awaitLatchTimeout(w, tOut, tu);
            if (!ok) throw new TimeoutException("Timed out waiting for Task");
            return (TResult) getResultTimed(task);
        }
    }

    /**
     * Returns at once with an unfinished TaskImpl. The CallableTask runs later on executor and
     * holds both out and callback.
     */
    public static <TResult> Task<TResult> callAsync(Executor executor, Callable<TResult> callback) {
        requireExecutor(executor, "Executor must not be null");
        requireCallback(callback, "Callback must not be null");
        TaskImpl<TResult> out = new TaskImpl<>();
        // Whatever the executor does with the Runnable, including running it on the calling
        // thread, determines when out can complete.
        executeOn(executor, new CallableTask(out, callback));
        return out;
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        TaskImpl<TResult> t = new TaskImpl<>();
        setResult(t, result);
        return t;
    }

    /**
     * Attaches the same listener object three times, all on the background executor. The latch's
     * count of one makes every callback after the first have no effect.
     */
    public static void attachListeners(Task<?> task, CompletionListener l) {
        Executor executor = ExecutorHolder.backgroundExecutor;
        addCompleteListener(task, executor, l);
        // addFailureListener registers l through addOnCanceledListener.
        addFailureListener(task, executor, l);
        // addSuccessListener registers l through addOnFailureListener.
        addSuccessListener(task, executor, l);
    }
    public static <TResult> TResult getResultAfterWait(Task<TResult> task) throws ExecutionException {
        return getResult(task);
    }
    public static <TResult> TResult getResultTimed(Task<TResult> task) throws ExecutionException {
        return getResult(task);
    }
    public static <TResult> TResult getResultAfterAwait(Task<TResult> task) throws ExecutionException {
        return getResult(task);
    }
    public static <TResult> TResult getResultUnchecked(Task<TResult> task) throws ExecutionException {
        return getResult(task);
    }
    /**
     * isComplete here tests Task.isSuccessful, so only a successful task returns a value. A
     * finished task that did not succeed is reported as canceled or as failed. For a task that
     * failed with an IOException, await throws an ExecutionException whose cause is that
     * IOException.
     */
    public static <TResult> TResult getResult(Task<TResult> task) throws ExecutionException {
        if (isComplete(task)) {
            return getResultValue(task);
        } else if (isCanceled(task)) {
            throw new CancellationException("Task is already canceled");
        } else {
            // The value from getException becomes the cause of the thrown ExecutionException.
            throw new ExecutionException(getException(task));
        }
    }
    public static boolean isDoneAlready(Task<?> task) {
        return task.isComplete();
    }

    public static Object requireTaskForTimeout(Object task, Object msg) {
        return Preconditions.checkNotNull(task, msg);
    }
    public static void checkNotMainThreadTimed() {
        Preconditions.checkNotMainThread();
    }
    public static Object requireCallback(Object callback, Object msg) {
        return Preconditions.checkNotNull(callback, msg);
    }
    public static void executeOn(Executor e, Runnable r) {
        e.execute(r);
    }
    public static Object requireExecutor(Object executor, Object msg) {
        return Preconditions.checkNotNull(executor, msg);
    }
    public static void attachWaiter(Task<?> task, CompletionListener l) {
        attachListeners(task, l);
    }
    public static boolean awaitLatchTimeout(LatchWaiter w, long timeout, TimeUnit timeUnit) throws InterruptedException {
        return w.awaitTimed(timeout, timeUnit);
    }
    public static void awaitLatch(LatchWaiter w) throws InterruptedException {
        w.await();
    }
    public static void checkNotMainThread() {
        Preconditions.checkNotMainThread();
    }
    public static void attachWaiterTimed(Task<?> task, CompletionListener l) {
        attachListeners(task, l);
    }
    public static Object requireUnit(Object u, Object msg) {
        return Preconditions.checkNotNull(u, msg);
    }
    public static <T> Task<T> addSuccessListener(Task<T> task, Executor e, CompleteCallback l) {
        return task.addOnFailureListener(e, l);
    }
    public static <T> Task<T> addCompleteListener(Task<T> task, Executor e, CompleteListener l) {
        return task.addOnCompleteListener(e, l);
    }
    public static <T> T getResultValue(Task<T> task) {
        return task.getResult();
    }
    public static <T> boolean isDone(Task<T> task) {
        return task.isComplete();
    }
    public static <T> boolean isCanceled(Task<T> task) {
        return task.isCanceled();
    }
    public static <T> Task<T> addFailureListener(Task<T> task, Executor e, FailureListener l) {
        return task.addOnCanceledListener(e, l);
    }

    public static void setResult(TaskImpl task, Object result) {
        task.setResult(result);
    }
    /**
     * Tests Task.isSuccessful, whereas isDone and isDoneAlready test isComplete.
     */
    public static <T> boolean isComplete(Task<T> task) { return task.isSuccessful(); }
    public static Object requireTask(Object task, Object msg) {
        return Preconditions.checkNotNull(task, msg);
    }
    public static <T> Exception getException(Task<T> task) {
        return task.getException();
    }

    public interface CompletionListener extends CompleteCallback, FailureListener, CompleteListener<Object> {}


    /**
     * The count of one means the first of onSuccess, onFailure or onCanceled releases await.
     * CountDownLatch ignores further count-downs once it reaches zero.
     */
    public static final class LatchWaiter implements CompletionListener {
        public final CountDownLatch latch;
        public LatchWaiter() { latch = new CountDownLatch(1); }
        @Override public final void onSuccess(Object o) {
            countDownOnResult(latch);
        }
        @Override public final void onFailure(Exception e) {
            countDownOnFailure(latch);
        }
        public final boolean awaitTimed(long t, TimeUnit u) throws InterruptedException {
            return awaitLatchTimed(latch, t, u);
        }

        /**
         * The CallableTask argument is ignored; this builds the same one-count latch as the
         * no-argument constructor.
         */
        public LatchWaiter(CallableTask callableTask) {
            this();
        }

        @Override public final void onCanceled() { countDownOnSuccess(latch); }
        public final void await() throws InterruptedException {
            awaitLatch(latch);
        }

        public static void countDownOnResult(CountDownLatch latch) {
            latch.countDown();
        }

        public static void awaitLatch(CountDownLatch latch) throws InterruptedException {
            latch.await();
        }

        public static void countDownOnSuccess(CountDownLatch latch) {
            latch.countDown();
        }

        public static void countDownOnFailure(CountDownLatch latch) {
            latch.countDown();
        }

        public static boolean awaitLatchTimed(CountDownLatch latch, long timeout, TimeUnit unit) throws InterruptedException {
            return latch.await(timeout, unit);
        }
    }
}
