/*
 * Delivers a completed Task's result to the success listener kept by a SuccessResultHolder,
 * holding the holder's lock for the whole check-and-call.
 */
package unnamed;

public final class ResultDeliveryRunnable implements Runnable {
    public final SuccessResultHolder holder;
    public final Task source;

    public ResultDeliveryRunnable(SuccessResultHolder holder, Task source) {
        this.holder = holder;
        this.source = source;
    }

    @Override // java.lang.Runnable
    public final void run() {
        synchronized (getLock(this.holder)) {
            // A null listener means nothing is delivered and getResult is never called. The
            // listener is fetched twice, and both reads happen under the lock.
            if (getCallbackOrNull(this.holder) != null) {
                // The task's result is read inside the lock, right before the listener's onSuccess.
                deliverResult(getCallback(this.holder), getValue(this.source));
            }
        }
    }

    public static Object getValue(Task task) {
        return task.getResult();
    }

    public static void deliverResult(CompleteListener completeListener, Object obj) {
        completeListener.onSuccess(obj);
    }

    public static CompleteListener getCallback(SuccessResultHolder resultHolder) {
        return SuccessResultHolder.getCallback(resultHolder);
    }

    public static Object getLock(SuccessResultHolder resultHolder) {
        return SuccessResultHolder.getLock(resultHolder);
    }

    public static CompleteListener getCallbackOrNull(SuccessResultHolder resultHolder) {
        return SuccessResultHolder.getCallback(resultHolder);
    }
}
