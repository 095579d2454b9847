package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ParcelReader;
import unnamed.ParcelWriter;

/**
 * Stand-in for Play services' ResolveAccountRequest (outside code): the request half of account
 * resolution. It carries no field that this app reads.
 */
public class ResolveAccountRequest implements Parcelable {
    public static final Creator<ResolveAccountRequest> CREATOR = new Creator<ResolveAccountRequest>() {
        @Override
        public ResolveAccountRequest createFromParcel(Parcel parcel) {
            parcel.setDataPosition(ParcelReader.readObjectHeader(parcel));
            return new ResolveAccountRequest();
        }

        @Override
        public ResolveAccountRequest[] newArray(int size) {
            return new ResolveAccountRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes an empty body and reads none back, unlike Play services' request, which carries
        // the account to resolve.
        ParcelWriter.finishObjectHeader(parcel, ParcelWriter.beginObjectBody(parcel));
    }
}
