/*
 * Runnable that completes a binding for a BoundService. Holding the owner's lock, it wraps the
 * received IBinder in a MessageSender, sets state to 2 and calls onConnected. When the binder is
 * null, or wrapping it throws RemoteException, it calls onError with code 0 instead.
 */
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

public final class ServiceConnectionTask implements Runnable {
    /**
     * May be null; run reports that case through onError and never builds a sender from it.
     */
    public final IBinder binder;
    public final BoundService owner;

    public ServiceConnectionTask(BoundService owner, IBinder binder) {
        this.owner = owner;
        this.binder = binder;
    }

    @Override
    public final void run() {
        BoundService owner = this.owner;
        IBinder binder = this.binder;
        // Locked on owner, so sender, state and the callbacks change atomically with
        // respect to other code locking owner.
        synchronized (owner) {
            if (binder == null) {
                notifyNullBinding(owner, 0, "Null service connection");
                return;
            }
            try {
                owner.sender = new MessageSender(binder);
            } catch (RemoteException e) {
                // Both assignments are skipped on this path, so sender keeps its earlier value and
                // state is not set to 2. onError gets the exception's message, which may be null.
                notifyError(owner, 0, messageOf(e));
                return;
            }
            // Set only after sender exists and before onConnected runs.
            owner.state = 2;
            notifyConnected(owner);
        }
    }

    public static void notifyConnected(BoundService owner) {
        owner.onConnected();
    }

    public static String messageOf(RemoteException e) {
        return e.getMessage();
    }

    public static void notifyError(BoundService owner, int code, String msg) {
        owner.onError(code, msg);
    }

    public static void notifyNullBinding(BoundService owner, int code, String msg) {
        owner.onError(code, msg);
    }
}
