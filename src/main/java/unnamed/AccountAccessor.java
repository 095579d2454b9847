/*
 * Defines a Binder interface that yields an Account, with a Stub that turns an IBinder into a
 * usable AccountAccessor. Callers get an instance through asInterface, which returns an object
 * from the same process when one is registered under the descriptor and otherwise wraps the binder
 * in a Proxy. The Proxy sends each getAccount call as a transaction and reads the Account back
 * from the reply parcel.
 */
package unnamed;

import android.accounts.Account;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface AccountAccessor extends IInterface {
   Account getAccount() throws RemoteException;

   public abstract static class Stub extends InterfaceBinder implements AccountAccessor {
      public static AccountAccessor asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         } else {
            // queryLocalInterface returns non-null only when the binder lives in this process and
            // was registered under this exact descriptor; the Proxy is built with the same string
            // so both paths agree.
            IInterface localInterface = findLocalInterface(binder, "com.google.android.gms.common.internal.IAccountAccessor");
            if (localInterface instanceof AccountAccessor) {
               return (AccountAccessor) localInterface;
            } else {
               // A remote binder, or a local object of another type, is wrapped so that calls go
               // through parcels.
               return new Proxy(binder);
            }
         }
      }

      public static IInterface findLocalInterface(IBinder binder, String descriptor) {
         return binder.queryLocalInterface(descriptor);
      }

      protected Stub() {
         super(null);
      }

      public static final class Proxy extends RemoteInterfaceProxy implements AccountAccessor {
         public Proxy(IBinder binder) {
            super(binder, "com.google.android.gms.common.internal.IAccountAccessor");
         }

         @Override
         public final Account getAccount() throws RemoteException {
            // Sends transaction code 2 with a parcel from newInterfaceParcel and receives the
            // reply parcel; the Account is then rebuilt from it with Account.CREATOR.
            Parcel reply = transact(this, 2, obtainParcel(this));
            Account account = (Account) readParcelable(reply, Account.CREATOR);
            // The reply is recycled only after the Account has been read, since a recycled parcel
            // goes back to a pool and must not be read again.
            recycleParcel(reply);
            return account;
         }

         public static void recycleParcel(Parcel parcel) {
            parcel.recycle();
         }

         public static Parcel obtainParcel(RemoteInterfaceProxy proxy) {
            return proxy.newInterfaceParcel();
         }

         public static Parcelable readParcelable(Parcel parcel, Parcelable.Creator creator) {
            return ParcelUtils.readParcelable(parcel, creator);
         }

         public static Parcel transact(RemoteInterfaceProxy proxy, int code, Parcel data) throws RemoteException {
            return proxy.transactAndRead(code, data);
         }
      }
   }
}
