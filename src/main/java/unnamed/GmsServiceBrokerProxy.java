/*
 * Sends a GetServiceRequest to a remote service broker over a raw IBinder. getService writes the
 * parcel in a fixed order, runs one transaction, rethrows any exception recorded in the reply, and
 * recycles both parcels even when a step throws.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.common.internal.GetServiceRequest;

public final class GmsServiceBrokerProxy implements ServiceBroker {
    public final IBinder remote;

    public GmsServiceBrokerProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void getService(BrokerCallbacks callbacks, GetServiceRequest request) {
        Parcel data = obtainDataParcel();
        Parcel reply = obtainReplyParcel();
        try {
            writeInterfaceToken(data, "com.google.android.gms.common.internal.IGmsServiceBroker");
            // A null callbacks object is written as a null binder, so the parcel layout stays the
            // same.
            writeBinder(data, callbacks != null ? toBinder(callbacks) : null);
            // An int flag of 1 followed by the request body, or a lone 0, tells the reader whether
            // a request object follows; the receiving side must read the same layout.
            if (request != null) {
                writeRequestFlag(data, 1);
                writeRequest(request, data, 0);
            } else {
                writeNoRequestFlag(data, 0);
            }
            transactRemote(this.remote, 46, data, reply, 0);
            // readException throws if the remote side wrote an exception into the reply, so a
            // remote failure surfaces here instead of being ignored.
            readAndCheckException(reply);
        } finally {
            recycleReply(reply);
            recycleData(data);
        }
    }

    public static void readAndCheckException(Parcel parcel) {
        parcel.readException();
    }

    public static Parcel obtainDataParcel() {
        return Parcel.obtain();
    }

    public static void writeRequestFlag(Parcel parcel, int i) {
        parcel.writeInt(i);
    }

    public static void writeInterfaceToken(Parcel parcel, String str) {
        parcel.writeInterfaceToken(str);
    }

    public static void writeRequest(GetServiceRequest getServiceRequest, Parcel parcel, int i) {
        getServiceRequest.writeToParcel(parcel, i);
    }

    public static void writeBinder(Parcel parcel, IBinder iBinder) {
        parcel.writeStrongBinder(iBinder);
    }

    public static void writeNoRequestFlag(Parcel parcel, int i) {
        parcel.writeInt(i);
    }

    public static void recycleData(Parcel parcel) {
        parcel.recycle();
    }

    public static void recycleReplyOnError(Parcel parcel) {
        parcel.recycle();
    }

    /**
     * IBinder.transact declares the checked RemoteException. sneakyThrow rethrows it unchanged, so
     * getService need not declare it, and the throw keyword in front of it only satisfies the
     * compiler because sneakyThrow never returns.
     */
    public static boolean transactRemote(IBinder iBinder, int i, Parcel parcel, Parcel parcel2, int i2) {
        try {
            return iBinder.transact(i, parcel, parcel2, i2);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static void recycleReply(Parcel parcel) {
        parcel.recycle();
    }

    public static IBinder toBinder(IInterface iInterface) {
        return iInterface.asBinder();
    }

    public static Parcel obtainReplyParcel() {
        return Parcel.obtain();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
