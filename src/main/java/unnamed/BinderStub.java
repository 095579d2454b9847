/*
 * Base Binder that acts as its own IInterface and routes incoming transactions. Codes above the
 * user range go to Binder's default handling. Codes in the user range are first checked against
 * the descriptor registered in the constructor, then passed to handleTransaction.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {
    /**
     * Registers this object under desc, so queryLocalInterface(desc) returns it and
     * getInterfaceDescriptor returns desc, the value onTransact later enforces.
     */
    public BinderStub(String desc) {
        attachInterface(this, this, desc);
    }
    
    public boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
        throw null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled = false;
        // 16777215 is 0x00FFFFFF, Binder.LAST_CALL_TRANSACTION. Larger codes are system
        // transactions handled by super, and if super returns false the call still falls through
        // to handleTransaction.
        if (code > 16777215) {
            handled = super.onTransact(code, data, reply, flags);
        } else {
            // Parcel.enforceInterface reads the caller's interface token and throws
            // SecurityException on a mismatch, so handleTransaction only runs with data positioned
            // after a matching token.
            enforceInterface(data, getDescriptor(this));
        }
        return handled || handleTransaction(code, data, reply, flags);
    }

    public static void attachInterface(Binder binder, IInterface owner, String descriptor) {
        binder.attachInterface(owner, descriptor);
    }

    public static void enforceInterface(Parcel parcel, String descriptor) {
        parcel.enforceInterface(descriptor);
    }

    public static String getDescriptor(Binder binder) {
        return binder.getInterfaceDescriptor();
    }
}
