/*
 * Binder interface exposing an integer code and a CertHandle payload, each fetched by a call that
 * may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface CodePayloadService extends IInterface {
   int getCode() throws RemoteException;

   CertHandle getPayload() throws RemoteException;
}
