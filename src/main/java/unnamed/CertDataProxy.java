/*
 * Client-side proxy for a remote cert-data binder interface. Both calls follow one path: build a
 * request parcel with newInterfaceParcel, send it through transactAndRead with a fixed transaction
 * code, read one value from the reply, then recycle the reply. getCode uses code 2 and reads an
 * int. getPayload uses code 1 and reads a strong binder, which it wraps as a CertHandle.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class CertDataProxy extends RemoteInterfaceProxy implements CodePayloadService {
    public CertDataProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.common.internal.ICertData");
    }

    @Override
    public final int getCode() throws RemoteException {
        Parcel codeReply = transactForCode(this, 2, createDataForCode(this));
        int code = readIntResult(codeReply);
        // The reply is recycled only after the int has been read, because a recycled parcel goes
        // back to the pool and must not be read again.
        recycleCodeResult(codeReply);
        return code;
    }

    @Override
    public final CertHandle getPayload() throws RemoteException {
        Parcel payloadReply = transactForPayload(this, 1, createDataForPayload(this));
        // A null binder in the reply gives a null payload, since CertHandle.Stub.asInterface
        // returns null for null input.
        CertHandle payload = asObjectWrapper(readBinderResult(payloadReply));
        recyclePayloadResult(payloadReply);
        return payload;
    }

    public static Parcel createDataForCode(RemoteInterfaceProxy remoteInterfaceProxy) {
        return remoteInterfaceProxy.newInterfaceParcel();
    }

    public static void recycleCodeResult(Parcel parcel) {
        parcel.recycle();
    }

    public static Parcel createDataForPayload(RemoteInterfaceProxy remoteInterfaceProxy) {
        return remoteInterfaceProxy.newInterfaceParcel();
    }

    public static int readIntResult(Parcel parcel) {
        return parcel.readInt();
    }

    public static Parcel transactForPayload(RemoteInterfaceProxy remoteInterfaceProxy, int code, Parcel data) throws RemoteException {
        return remoteInterfaceProxy.transactAndRead(code, data);
    }

    public static void recyclePayloadResult(Parcel parcel) {
        parcel.recycle();
    }

    public static CertHandle asObjectWrapper(IBinder iBinder) {
        return CertHandle.Stub.asInterface(iBinder);
    }

    public static IBinder readBinderResult(Parcel parcel) {
        return parcel.readStrongBinder();
    }

    public static Parcel transactForCode(RemoteInterfaceProxy remoteInterfaceProxy, int code, Parcel data) throws RemoteException {
        return remoteInterfaceProxy.transactAndRead(code, data);
    }
}
