package com.google.android.gms.common.server.response;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ParcelReader;

/**
 * Stand-in for Play services' field-mapping pair (outside code). It carries no field that this
 * app reads.
 */
public class zam {
    public static final Parcelable.Creator<zam> CREATOR = new Parcelable.Creator<zam>() {
        @Override
        public zam createFromParcel(Parcel parcel) {
            parcel.setDataPosition(ParcelReader.readObjectHeader(parcel));
            return new zam();
        }

        @Override
        public zam[] newArray(int size) {
            return new zam[size];
        }
    };
}
