/*
 * Calls the owner's listener's onCanceled under the owner's lock, so the null check and the call
 * stay together.
 */
package unnamed;

public final class CompleteRunnable implements Runnable {
    public final ListenerTask owner;

    public CompleteRunnable(ListenerTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        synchronized (ListenerTask.getLock(owner)) {
            if (ListenerTask.getListener(owner) != null) {
                ListenerTask.getListener(owner).onCanceled();
            }
        }
    }
}
