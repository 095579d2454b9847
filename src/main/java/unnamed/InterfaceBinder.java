package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A Binder that is its own IInterface, registered under the descriptor passed to the constructor.
 */
public class InterfaceBinder extends Binder implements IInterface {
    /**
     * Subclasses override this to handle their codes. Returning false reports the code as unknown
     * to the caller.
     */
    public boolean onUnknownTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        return false;
    }

    public InterfaceBinder(String str) {
        attachInterface(this, this, str);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        boolean z;
        // codes above 0xFFFFFF are system transactions handled by Binder itself
        if (i > 16777215) {
            z = super.onTransact(i, parcel, parcel2, i2);
        } else {
            // Throws SecurityException when the caller's interface token differs from this
            // binder's descriptor, so no mismatched parcel reaches onUnknownTransact.
            enforceInterface(parcel, getDescriptor(this));
            z = false;
        }
        if (z) {
            return true;
        }
        return dispatchUnknownTransact(this, i, parcel, parcel2, i2);
    }

    public static String getDescriptor(Binder binder) {
        return binder.getInterfaceDescriptor();
    }

    public static void enforceInterface(Parcel parcel, String str) {
        parcel.enforceInterface(str);
    }

    public static boolean dispatchUnknownTransact(InterfaceBinder interfaceBinder, int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        return interfaceBinder.onUnknownTransact(i, parcel, parcel2, i2);
    }

    public static void attachInterface(Binder binder, IInterface iInterface, String str) {
        binder.attachInterface(iInterface, str);
    }
}
