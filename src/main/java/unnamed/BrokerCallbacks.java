/*
 * Declares the three broker callbacks and a Stub that turns incoming IGmsCallbacks transactions
 * into calls on them.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.common.internal.zzb;

/**
 * The broker's answer to a getService request (IGmsCallbacks).
 */
public interface BrokerCallbacks extends IInterface {
    void onPostInitComplete(int statusCode, IBinder service, Bundle extras);

    void onAccountValidationComplete(int statusCode, Bundle extras);

    void onPostInitCompleteWithConnectionInfo(int statusCode, IBinder service, zzb connectionInfo);

    /** Decodes transactions 1, 2 and 3 into the three callbacks. */
    abstract class Stub extends BinderStub implements BrokerCallbacks {
        public Stub() {
            super("com.google.android.gms.common.internal.IGmsCallbacks");
        }

        @Override
        public boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
            if (code == 1) {
                onPostInitComplete(data.readInt(), data.readStrongBinder(), ParcelUtils.readParcelable(data, Bundle.CREATOR));
            } else if (code == 2) {
                onAccountValidationComplete(data.readInt(), ParcelUtils.readParcelable(data, Bundle.CREATOR));
            } else if (code == 3) {
                onPostInitCompleteWithConnectionInfo(data.readInt(), data.readStrongBinder(), (zzb) ParcelUtils.readParcelable(data, zzb.CREATOR));
            } else {
                // Unknown codes are reported as unhandled, and nothing is written to the reply.
                return false;
            }
            // Written after the callback returns, telling the caller the call completed without an
            // exception.
            reply.writeNoException();
            return true;
        }
    }
}
