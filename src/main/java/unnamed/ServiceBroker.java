/*
 * Binder interface whose getService sends a GetServiceRequest together with the callbacks that
 * receive the answer.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.internal.GetServiceRequest;

/**
 * The Play services broker (IGmsServiceBroker) that hands a client its service binder.
 */
public interface ServiceBroker extends IInterface {
    void getService(BrokerCallbacks callbacks, GetServiceRequest request) throws RemoteException;
}
