package com.google.android.gms.common.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;

import unnamed.AccountAccessor;
import unnamed.ParcelWriter;
import unnamed.ResolveAccountResponseCreator;

/**
 * Stand-in for Play services' ResolveAccountResponse (outside code): the account accessor and
 * result of account resolution. Parcelled under the field ids that ResolveAccountResponseCreator
 * reads back.
 */
public class ResolveAccountResponse implements Parcelable {
    public static final Creator CREATOR = new ResolveAccountResponseCreator();

    private final int version;
    private final IBinder accountAccessor;
    private final ConnectionResult result;
    private final boolean saveDefaultAccount;
    private final boolean fromCrossClientAuth;

    public ResolveAccountResponse(int version, IBinder accountAccessor, ConnectionResult result,
                                  boolean saveDefaultAccount, boolean fromCrossClientAuth) {
        this.version = version;
        this.accountAccessor = accountAccessor;
        this.result = result;
        this.saveDefaultAccount = saveDefaultAccount;
        this.fromCrossClientAuth = fromCrossClientAuth;
    }

    /** The account accessor behind the binder, or null. */
    public AccountAccessor n() {
        return accountAccessor == null ? null : AccountAccessor.Stub.asInterface(accountAccessor);
    }

    /** The result of the resolution. */
    public ConnectionResult o() {
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int at = ParcelWriter.beginObjectBody(parcel);
        ParcelWriter.writeIntField(parcel, 1, version);
        ParcelWriter.writeStrongBinderField(parcel, 2, accountAccessor, false);
        ParcelWriter.writeParcelableField(parcel, 3, result, flags, false);
        ParcelWriter.writeBooleanField(parcel, 4, saveDefaultAccount);
        ParcelWriter.writeBooleanField(parcel, 5, fromCrossClientAuth);
        ParcelWriter.finishObjectHeader(parcel, at);
    }
}
