/*
 * Lets a local object travel as a CertHandle binder and be recovered in the same process. wrap
 * boxes the object in a Stub, and unwrap accepts either the wrapper itself or a handle whose
 * asBinder returns one.
 */
package unnamed;

import android.os.IBinder;

/**
 * A CertHandle that carries a local object; unwrap gives the object back.
 */
public final class HandleWrapper extends CertHandle.Stub {
    public final Object value;

    public HandleWrapper(Object value) {
        this.value = value;
    }

    public static CertHandle wrap(Object value) {
        return new HandleWrapper(value);
    }

    /**
     * Only a handle from this process can be unwrapped.
     */
    public static Object unwrap(CertHandle handle) {
        // A direct wrapper is recognised first. Otherwise a proxy whose binder is a local wrapper
        // still unwraps, and any other binder throws.
        if (handle instanceof HandleWrapper) {
            return ((HandleWrapper) handle).value;
        }
        IBinder binder = handle.asBinder();
        if (binder instanceof HandleWrapper) {
            return ((HandleWrapper) binder).value;
        }
        throw new IllegalArgumentException("Cannot unwrap a remote handle");
    }
}
