package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.ResolveAccountResponse;

import unnamed.ParcelWriter;
import unnamed.SignInResponseCreator2;

/**
 * Stand-in for Play services' sign-in response (outside code): the result of sign-in and the
 * account resolution. Parcelled under the field ids that SignInResponseCreator2 reads back.
 */
public class zaj implements Parcelable {
    public static final Creator CREATOR = new SignInResponseCreator2();

    private final int version;
    private final ConnectionResult result;
    private final ResolveAccountResponse response;

    public zaj(int version, ConnectionResult result, ResolveAccountResponse response) {
        this.version = version;
        this.result = result;
        this.response = response;
    }

    /** The sign-in result. */
    public ConnectionResult n() {
        return result;
    }

    /** The account resolution, or null. */
    public ResolveAccountResponse o() {
        return response;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int at = ParcelWriter.beginObjectBody(parcel);
        ParcelWriter.writeIntField(parcel, 1, version);
        ParcelWriter.writeParcelableField(parcel, 2, result, flags, false);
        ParcelWriter.writeParcelableField(parcel, 3, response, flags, false);
        ParcelWriter.finishObjectHeader(parcel, at);
    }
}
