/*
 * Answers binder transactions by calling the abstract getPayload and getCode that a subclass
 * supplies. Each handled code writes the no-exception header before its value, so the caller reads
 * the reply in that order.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

/**
 * The local side of ICertData (CertDataProxy is the remote side): transaction 1 replies with the
 * payload's binder, transaction 2 with the code.
 */
public abstract class CertDataStub extends InterfaceBinder implements CodePayloadService {
    public CertDataStub() {
        super("com.google.android.gms.common.internal.ICertData");
    }

    @Override
    public boolean onUnknownTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            CertHandle payload = getPayload();
            reply.writeNoException();
            // A null payload goes out as a null binder instead of failing, so the reader must
            // expect an empty binder.
            reply.writeStrongBinder(payload == null ? null : payload.asBinder());
            return true;
        } else if (code == 2) {
            int value = getCode();
            reply.writeNoException();
            reply.writeInt(value);
            return true;
        }
        // Any code other than 1 or 2 returns false, which reports it as not handled here.
        return false;
    }
}
