/*
 * Holds a Registration that names the Feature array a client must support and performs the
 * registration against an ApiClient, reporting through a TaskCompletionSource of Boolean. register
 * may throw RemoteException, which its callers must handle.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.Feature;

/**
 * A listener registered on a client, kept so that it is registered again after a reconnect.
 */
public final class ListenerHolder {
    public final Registration registration;

    public ListenerHolder(Registration registration) {
        this.registration = registration;
    }

    /** How the listener is registered, and the features that needs. */
    public interface Registration {
        Feature[] getFeatures();

        void register(Api.ApiClient client, TaskCompletionSource<Boolean> completionSource) throws RemoteException;
    }
}
