/*
 * Client-side binder proxy. createRequestParcel starts a request parcel with the interface
 * descriptor token. transact sends it synchronously (flags 0), rethrows any exception the remote
 * side wrote into the reply, and recycles both parcels, so the caller gives up the data parcel
 * once it calls transact.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {

    public RemoteProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    public final Parcel createRequestParcel() {
        Parcel parcel = obtainRequestParcel();
        writeInterfaceToken(parcel, descriptor);
        return parcel;
    }

    public final void transact(int code, Parcel data) throws RemoteException {
        Parcel reply = obtainReplyParcel();
        try {
            doTransact(binder, code, data, reply, 0);
            // readException throws if the remote side wrote an exception into the reply, for
            // example a SecurityException; on success the reply is simply recycled.
            checkException(reply);
        } catch (Throwable throwable) {
            discardDataParcel(data);
            discardReplyParcel(reply);
            throw throwable;
        }
        releaseDataParcel(data);
        releaseReplyParcel(reply);
    }

    public static void writeInterfaceToken(Parcel parcel, String descriptor) {
        parcel.writeInterfaceToken(descriptor);
    }

    public static void releaseDataParcel(Parcel data) {
        data.recycle();
    }

    public static void discardReplyParcel(Parcel reply) {
        reply.recycle();
    }

    public static Parcel obtainReplyParcel() {
        return Parcel.obtain();
    }

    public static boolean doTransact(IBinder binder, int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return binder.transact(code, data, reply, flags);
    }

    public static void checkException(Parcel reply) {
        reply.readException();
    }

    public static void releaseReplyParcel(Parcel reply) {
        reply.recycle();
    }

    public static void discardDataParcel(Parcel data) {
        data.recycle();
    }

    public static Parcel obtainRequestParcel() {
        return Parcel.obtain();
    }

    public final String descriptor;
    public final IBinder binder;
}
