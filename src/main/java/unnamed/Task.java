/*
 * Abstract task API: a task reports its state through isComplete, isSuccessful and isCanceled,
 * hands out its result or exception, and takes listeners and continuations, each registration
 * returning a Task. Only d and fromClock have code: d forwards to the addOnCompleteListener that
 * takes no executor, and fromClock wraps one clock reading in a task that is already finished.
 * Config and its Builder hold a delta, a maximum allowed delay and a set of Flag values.
 */
package unnamed;

import java.util.Set;
import java.util.concurrent.Executor;

/**
 * The outcome of an asynchronous operation: a result, an exception or cancellation. Each kind of
 * listener has its own type: OnCompleteListener gets the result of a successful task,
 * FailureListener the exception, CompleteCallback the cancellation, and CompletionListener the
 * completed task whatever its outcome.
 */
public abstract class Task<TResult> {
    public abstract Task<TResult> addOnFailureListener(Executor executor, CompleteCallback listener);

    public abstract Task<TResult> addOnSuccessListener(Executor executor, CompletionListener<TResult> listener);

    public abstract Task<TResult> addOnCanceledListener(Executor executor, FailureListener listener);

    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<? super TResult> listener);

    public abstract Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<? super TResult> listener);

    public abstract <TContinuationResult> Task<TContinuationResult> continueWith(Executor executor, Continuation<TResult, TContinuationResult> continuation);

    public abstract <TContinuationResult> Task<TContinuationResult> continueWithTask(Executor executor, Continuation<TResult, Task<TContinuationResult>> continuation);

    public abstract Exception getException();

    public abstract TResult getResult();

    /**
     * The Class argument fixes X, so a caller can catch that one exception type as a checked
     * exception.
     */
    public abstract <X extends Throwable> TResult getResult(Class<X> cls) throws X;

    public abstract boolean isCanceled();

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract <TContinuationResult> Task<TContinuationResult> onSuccessTask(Executor executor, SuccessContinuation<TResult, TContinuationResult> successContinuation);

    /**
     * Same as addOnCompleteListener(listener): the result reaches listener on the main thread.
     */
    public Task<TResult> d(OnCompleteListener<? super TResult> listener) {
        return addOnCompleteListener(listener);
    }

    /**
     * A task already completed with the clock's current reading.
     */
    public static Task<Long> fromClock(Clock clock) {
        // The clock is read once, here, when the task is built, not when a listener later reads
        // the result.
        return Tasks.forResult(clock.getTime());
    }

    /**
     * A job's scheduling settings (ConfigValue): the delay, its allowed maximum and the flags.
     */
    public abstract static class Config {
        public abstract long getDelta();

        public abstract long getMaxAllowedDelay();

        public abstract Set<Flag> getFlags();

        /**
         * Each setter returns the builder, so the settings chain into a single build call.
         */
        public abstract static class Builder {
            public abstract Builder setDelta(long delta);

            public abstract Builder setMaxAllowedDelay(long maxAllowedDelay);

            public abstract Builder setFlags(Set<Flag> flags);

            public abstract Config build();
        }
    }

    public enum Flag {
        NETWORK_UNMETERED,
        DEVICE_IDLE,
        DEVICE_CHARGING
    }
}
