/*
 * Client side of a Binder interface. It builds request parcels stamped with the interface
 * descriptor and sends them as blocking transactions. A caller takes a parcel from
 * newInterfaceParcel, writes its arguments, and then passes it with a transaction code to
 * transactAndRead. The request parcel is recycled in every case. The reply goes back to the
 * caller, who then owns it, unless the call throws.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteInterfaceProxy implements IInterface {
  public final IBinder binder;
  public final String descriptor;

  public RemoteInterfaceProxy(IBinder remote, String descriptor) {
    this.binder = remote;
    this.descriptor = descriptor;
  }

  @Override
  public IBinder asBinder() {
    return binder;
  }

  public final Parcel newInterfaceParcel() {
    Parcel parcel = createParcel();
    // The interface token lets the receiving side check the descriptor before it reads any
    // arguments.
    writeInterfaceToken(parcel, descriptor);
    return parcel;
  }

  public final Parcel transactAndRead(int code, Parcel parcel) throws RemoteException {
    Parcel reply = obtainParcel();
    try {
      // Flags 0 makes the call wait until the remote side has filled the reply.
      transact(binder, code, parcel, reply, 0);
      // readException rethrows any exception the remote side wrote into the reply, so the reply is
      // returned only for a normal result.
      readException(reply);
      return reply;
    } catch (RuntimeException | RemoteException exception) {
      // The reply is recycled here because the caller never receives it on this path.
      recycleParcelOnError(reply);
      throw exception;
    } finally {
      // This runs on success too, so callers must not touch the request parcel after this call.
      recycleParcelOnFailure(parcel);
    }
  }

  public static void writeInterfaceToken(Parcel parcel, String descriptor) {
    parcel.writeInterfaceToken(descriptor);
  }

  public static void recycleParcelOnFailure(Parcel parcel) {
    parcel.recycle();
  }

  public static void recycleParcelOnError(Parcel parcel) {
    parcel.recycle();
  }

  public static Parcel obtainParcel() {
    return Parcel.obtain();
  }

  public static void recycleParcel(Parcel parcel) {
    parcel.recycle();
  }

  public static void readException(Parcel parcel) {
    parcel.readException();
  }

  public static boolean transact(
      IBinder binder, int code, Parcel parcel, Parcel reply, int flags)
      throws RemoteException {
    return binder.transact(code, parcel, reply, flags);
  }

  public static Parcel createParcel() {
    return Parcel.obtain();
  }
}
