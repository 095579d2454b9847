/*
 * Weak map key based on a throwable's identity, suited to cleaning up, through a ReferenceQueue,
 * the entries whose throwable was collected.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * Weak map key that compares throwables by identity; a cleared key still equals itself, so it can
 * be removed after its throwable is collected.
 */
public final class WeakThrowableKey extends WeakReference<Throwable> {
    public final int hash;

    public WeakThrowableKey(Throwable throwable, ReferenceQueue<Throwable> queue) {
        super(throwable, queue);
        // The hash is fixed here, so it stays the same after the referent is cleared and the entry
        // can still be found.
        hash = System.identityHashCode(throwable);
    }

    @Override
    public int hashCode() {
        return hash;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other != null && other.getClass() == getClass() && get() == ((WeakThrowableKey) other).get();
    }
}
