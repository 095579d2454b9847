/*
 * Runnable that passes a Task to the CompletionListener held by a Holder, looking the listener up
 * under the Holder's lock.
 */
package unnamed;

public final class DeliveryRunnable implements Runnable {
    public final Holder owner;
    public final Task result;

    public DeliveryRunnable(Holder owner, Task result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        // The null check and the call both run under the Holder's lock, so code that changes the
        // listener under that lock cannot act between them; with no listener the result is
        // dropped.
        synchronized (getLock(owner)) {
            if (getActiveCallback(owner) != null) {
                deliver(getCallback(owner), result);
            }
        }
    }

    public static void deliver(CompletionListener cb, Task result) {
        cb.onComplete(result);
    }

    public static Object getLock(Holder holder) {
        return Holder.getLock(holder);
    }

    public static CompletionListener getActiveCallback(Holder holder) {
        return Holder.getCallback(holder);
    }

    public static CompletionListener getCallback(Holder holder) {
        return Holder.getCallback(holder);
    }
}
