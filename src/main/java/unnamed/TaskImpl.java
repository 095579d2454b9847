/*
 * Holds the outcome of an asynchronous operation, set once as a result, an exception or a
 * cancellation, and fans it out to queued listeners and continuations. The completion fields are
 * written under lock, and listener dispatch always happens after the lock is released. Every
 * method that adds a listener or continuation queues a holder and then calls notifyIfComplete, so
 * one added after completion still runs, while one added earlier waits for the setter's dispatch.
 * Result and exception setters come in a strict form that fails on a second completion and a try
 * form that returns false; cancellation has only the try form.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

public final class TaskImpl<TResult> extends Task<TResult> {
    /**
     * Guards completed, result and exception; canceled is also written under it but read without
     * it because it is volatile.
     */
    public final Object lock = new Object();

    /**
     * Holds registered holders until dispatchResult is called; every notify helper in this class
     * ends in dispatchResult on it.
     */
    public final ListenerQueue<TResult> listeners = new ListenerQueue<>();

    /**
     * Becomes true once, from a setter, and is never set back to false.
     */
    public boolean completed;
    public volatile boolean canceled;
    public TResult result;
    /**
     * Non-null only for a failed task; isSuccessful and both getResult forms treat it as the
     * failure signal.
     */
    public Exception exception;

    @Override
    public final Task<TResult> addOnFailureListener(Executor executor, CompleteCallback listener) {
        registerFailureListener(listeners, new ListenerTask<>(executor, listener));

        notifyIfCompleteOnFailure(this);

        return this;
    }

    @Override
    public final Task<TResult> addOnSuccessListener(Executor executor, CompletionListener<TResult> listener) {
        registerSuccessListener(listeners, new Holder<>(executor, listener));

        notifyIfCompleteOnSuccess(this);

        return this;
    }

    @Override
    public final Task<TResult> addOnCanceledListener(Executor executor, FailureListener listener) {
        registerCanceledListener(listeners, new TaskCompletionDispatcher<>(executor, listener));

        notifyIfCompleteOnCanceled(this);

        return this;
    }

    @Override
    public final Task<TResult> addOnCompleteListener(final OnCompleteListener<? super TResult> listener) {
        // Without an executor, the listener runs on ExecutorHolder.mainExecutor.
        return addCompleteListener(this, ExecutorHolder.mainExecutor, listener);
    }

    @Override
    public final Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<? super TResult> listener) {
        registerCompleteListener(listeners, new SuccessResultHolder<>(executor, listener));

        notifyIfCompleteOnComplete(this);

        return this;
    }

    @Override
    public final <TContinuationResult> Task<TContinuationResult> continueWith(Executor executor, Continuation<TResult, TContinuationResult> continuation) {
        // The new task is returned at once, still pending; this method never completes it but
        // hands it to ContinueWithHolder.
        TaskImpl<TContinuationResult> task = new TaskImpl<>();

        registerContinueWith(listeners, new ContinueWithHolder<>(executor, continuation, task));

        // If this task has already finished, the dispatch reaches the new holder now.
        notifyIfCompleteOnContinue(this);

        return task;
    }

    @Override
    public final <TContinuationResult> Task<TContinuationResult> continueWithTask(Executor executor, Continuation<TResult, Task<TContinuationResult>> continuation) {
        TaskImpl<TContinuationResult> task = new TaskImpl<>();

        // Unlike continueWith, the continuation here yields a Task, and the returned task is
        // handed to ContinuationTask as its target.
        registerContinueWithTask(listeners, new ContinuationTask<>(executor, continuation, task));

        notifyIfCompleteOnContinueWithTask(this);

        return task;
    }

    @Override
    public final Exception getException() {
        Exception exception2;
        synchronized (this.lock) {
            exception2 = this.exception;
        }
        return exception2;
    }

    @Override
    public final TResult getResult() {
        TResult result2;
        synchronized (this.lock) {
            // Checks run in order: an incomplete task fails the state check, a canceled one throws
            // CancellationException, then a stored exception is wrapped in TaskExecutionException.
            checkCompleteForGetResult(this);

            checkNotCanceledForResult(this);

            if (this.exception != null) {
                throw new TaskExecutionException(this.exception);
            }
            result2 = this.result;
        }
        return result2;
    }

    @Override
    public final <X extends Throwable> TResult getResult(Class<X> cls) throws X {
        TResult result2;
        synchronized (this.lock) {
            checkCompleteForGetResultValue(this);

            checkNotCanceledForGetResult(this);

            // An exception of the requested type is rethrown as itself and any other is wrapped.
            // Example with cls IOException: a stored FileNotFoundException is thrown directly, an
            // IllegalStateException comes out as TaskExecutionException. A null exception fails
            // isInstance, so a successful task returns its result.
            if (isInstanceOf(cls, this.exception)) {
                throw (X) castTo(cls, this.exception);
            } else if (this.exception == null) {
                result2 = this.result;
            } else {
                throw new TaskExecutionException(this.exception);
            }
        }
        return result2;
    }

    @Override
    public final boolean isCanceled() {
        // Read without the lock; the volatile field makes a cancellation visible at once.
        return this.canceled;
    }

    @Override
    public final boolean isComplete() {
        boolean z;
        synchronized (this.lock) {
            z = this.completed;
        }
        return z;
    }

    @Override
    public final boolean isSuccessful() {
        boolean z;
        synchronized (this.lock) {
            // A canceled task is complete but not successful, and a null result still counts as
            // success.
            z = this.completed && !this.canceled && this.exception == null;
        }
        return z;
    }

    @Override
    public final <TContinuationResult> Task<TContinuationResult> onSuccessTask(Executor executor, SuccessContinuation<TResult, TContinuationResult> successContinuation) {
        TaskImpl<TContinuationResult> task = new TaskImpl<>();

        // ContinuationListener receives the new task to complete, just as the other continuation
        // holders do.
        registerSuccessTask(listeners, new ContinuationListener<>(executor, successContinuation, task));

        notifyIfCompleteOnSuccessTask(this);

        return task;
    }

    public final void setException(Exception exception) {
        // Null is rejected before the lock is taken, so that failure leaves the task incomplete.
        checkNotNull(exception, "Exception must not be null");
        synchronized (this.lock) {
            // A second completion of any kind fails here, keeping the first outcome in place.
            checkNotCompleteForException(this);

            this.completed = true;
            this.exception = exception;
        }

        // Dispatch runs only after the exception is stored, so a listener calling getResult sees
        // the failure.
        notifySetExceptionListeners(this.listeners, this);
    }

    public final void setResult(TResult result) {
        synchronized (this.lock) {
            checkNotCompleteForResult(this);

            this.completed = true;
            this.result = result;
        }

        notifyResultListeners(this.listeners, this);
    }

    public final boolean trySetException(Exception exception) {
        checkNotNullForException(exception, "Exception must not be null");
        synchronized (this.lock) {
            // Returns false without touching state if any outcome, including cancellation, was
            // already set; the argument is still null-checked first.
            if (this.completed) {
                return false;
            }
            this.completed = true;
            this.exception = exception;
        }
        notifyTrySetExceptionListeners(this.listeners, this);
        return true;
    }

    public final boolean trySetResult(TResult result) {
        synchronized (this.lock) {
            if (this.completed) {
                return false;
            }
            this.completed = true;
            this.result = result;
        }
        notifyTrySetResultListeners(this.listeners, this);
        return true;
    }

    public final boolean trySetCanceled() {
        synchronized (this.lock) {
            if (this.completed) {
                return false;
            }
            this.completed = true;
            this.canceled = true;
        }
        notifyCanceledListeners(this.listeners, this);
        return true;
    }

    public final void checkCompleteForResult() {
        // Fails the state check unless completed is true; both getResult forms depend on it.
        checkArgumentState(this.completed, "Task is not yet complete");
    }

    public final void checkNotComplete() {
        // Passes the negated flag so the check fails when the task is already complete.
        checkArgumentNotComplete(!this.completed, "Task is already complete");
    }

    public final void checkNotCanceled() {
        if (this.canceled) {
            throw new CancellationException("Task is already canceled.");
        }
    }

    public final void notifyIfComplete() {
        synchronized (this.lock) {
            if (!this.completed) {
                // An incomplete task dispatches nothing here; queued holders wait for a setter's
                // dispatch.
                return;
            }
        }
        notifyCompleteListeners(this.listeners, this);
    }

    public static Object checkNotNullForException(Object obj, Object obj2) {
        return checkNotNull(obj, obj2);
    }

    public static void checkArgumentNotComplete(boolean z, Object obj) {
        checkArgumentState(z, obj);
    }

    public static void checkArgumentState(boolean z, Object obj) {
        Preconditions.checkState(z, obj);
    }

    public static Object checkNotNull(Object obj, Object obj2) {
        return Preconditions.checkNotNull(obj, obj2);
    }

    /**
     * Each notify helper makes the same dispatchResult call; the name only records which setter
     * uses it.
     */
    public static void notifyResultListeners(ListenerQueue listenerQueue, Task task) {
        listenerQueue.dispatchResult(task);
    }

    public static void notifySetExceptionListeners(ListenerQueue listenerQueue, Task task) {
        listenerQueue.dispatchResult(task);
    }

    public static void notifyTrySetResultListeners(ListenerQueue listenerQueue, Task task) {
        listenerQueue.dispatchResult(task);
    }

    public static void notifyTrySetExceptionListeners(ListenerQueue listenerQueue, Task task) {
        listenerQueue.dispatchResult(task);
    }

    public static void notifyCanceledListeners(ListenerQueue listenerQueue, Task task) {
        listenerQueue.dispatchResult(task);
    }

    /**
     * Each register helper passes its holder to addListener unchanged, so all kinds share one
     * queue.
     */
    public static void registerFailureListener(ListenerQueue listenerQueue, ListenerRegistration holder) {
        listenerQueue.addListener(holder);
    }

    public static void registerSuccessListener(ListenerQueue listenerQueue, ListenerRegistration holder) {
        listenerQueue.addListener(holder);
    }

    public static void registerCanceledListener(ListenerQueue listenerQueue, ListenerRegistration dispatcher) {
        listenerQueue.addListener(dispatcher);
    }

    public static void registerCompleteListener(ListenerQueue listenerQueue, ListenerRegistration holder) {
        listenerQueue.addListener(holder);
    }

    public static void registerContinueWith(ListenerQueue listenerQueue, ListenerRegistration holder) {
        listenerQueue.addListener(holder);
    }

    public static void registerContinueWithTask(ListenerQueue listenerQueue, ListenerRegistration task2) {
        listenerQueue.addListener(task2);
    }

    public static void registerSuccessTask(ListenerQueue listenerQueue, ListenerRegistration holder) {
        listenerQueue.addListener(holder);
    }

    public static void notifyIfCompleteOnFailure(TaskImpl taskImpl) {
        taskImpl.notifyIfComplete();
    }

    public static void notifyIfCompleteOnSuccess(TaskImpl taskImpl) {
        taskImpl.notifyIfComplete();
    }

    public static void notifyIfCompleteOnCanceled(TaskImpl taskImpl) {
        taskImpl.notifyIfComplete();
    }

    public static void notifyIfCompleteOnComplete(TaskImpl taskImpl) {
        taskImpl.notifyIfComplete();
    }

    public static void notifyIfCompleteOnContinue(TaskImpl taskImpl) {
        taskImpl.notifyIfComplete();
    }

    public static void notifyIfCompleteOnContinueWithTask(TaskImpl taskImpl) {
        taskImpl.notifyIfComplete();
    }

    public static void notifyIfCompleteOnSuccessTask(TaskImpl taskImpl) {
        taskImpl.notifyIfComplete();
    }

    public static void notifyCompleteListeners(ListenerQueue listenerQueue, Task task) {
        listenerQueue.dispatchResult(task);
    }

    public static void checkNotCompleteForException(TaskImpl taskImpl) {
        taskImpl.checkNotComplete();
    }

    public static void checkNotCompleteForResult(TaskImpl taskImpl) {
        taskImpl.checkNotComplete();
    }

    public static void checkCompleteForGetResult(TaskImpl taskImpl) {
        taskImpl.checkCompleteForResult();
    }

    public static void checkCompleteForGetResultValue(TaskImpl taskImpl) {
        taskImpl.checkCompleteForResult();
    }

    public static void checkNotCanceledForGetResult(TaskImpl taskImpl) {
        taskImpl.checkNotCanceled();
    }

    public static void checkNotCanceledForResult(TaskImpl taskImpl) {
        taskImpl.checkNotCanceled();
    }

    public static Task addCompleteListener(Task task, Executor executor, OnCompleteListener onCompleteListener) {
        return task.addOnCompleteListener(executor, onCompleteListener);
    }

    /**
     * Returns false for a null obj, which getResult(Class) relies on for successful tasks.
     */
    public static boolean isInstanceOf(Class cls, Object obj) {
        return cls.isInstance(obj);
    }

    public static Object castTo(Class cls, Object obj) {
        // Class.cast throws ClassCastException for a non-instance, so getResult(Class) calls this
        // only after isInstanceOf passes.
        return cls.cast(obj);
    }
}
