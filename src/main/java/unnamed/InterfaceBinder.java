/*
 * Lets a Binder serve one interface descriptor. The constructor registers the object as its own
 * local interface. Every call transaction must carry that descriptor's token before it is handed
 * on. Anything Binder's own handling does not accept goes to onUnknownTransact, which subclasses
 * override to decode their codes.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InterfaceBinder extends Binder implements IInterface {
    /**
     * The default reports every code as unhandled. A subclass that does not override this answers
     * no call transaction.
     */
    public boolean onUnknownTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return false;
    }

    public InterfaceBinder(String descriptor) {
        // Because the object is its own local interface, queryLocalInterface with this descriptor
        // returns it directly to in-process callers, with no parceling.
        attachInterface(this, this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled;
        // codes above 0xFFFFFF are system transactions handled by Binder itself
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            handled = super.onTransact(code, data, reply, flags);
        } else {
            // Parcel.enforceInterface throws if the caller wrote a different token, so
            // onUnknownTransact only sees parcels sent to this descriptor. The read also moves
            // past the token, leaving the position at the payload.
            enforceInterface(data, getDescriptor(this));
            handled = false;
        }
        if (handled) {
            return true;
        }
        // System codes that super.onTransact rejected also arrive here, after the call-code check
        // has been skipped.
        return dispatchUnknownTransact(this, code, data, reply, flags);
    }

    public static String getDescriptor(Binder binder) {
        return binder.getInterfaceDescriptor();
    }

    public static void enforceInterface(Parcel data, String descriptor) {
        data.enforceInterface(descriptor);
    }

    public static boolean dispatchUnknownTransact(InterfaceBinder interfaceBinder, int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return interfaceBinder.onUnknownTransact(code, data, reply, flags);
    }

    public static void attachInterface(Binder binder, IInterface iInterface, String descriptor) {
        binder.attachInterface(iInterface, descriptor);
    }
}
