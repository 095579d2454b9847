package com.google.android.gms.auth.api.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ParcelReader;
import unnamed.ParcelWriter;

/**
 * Stand-in for Play services' sign-in options extension (outside code). It carries no field that
 * this app reads.
 */
public class GoogleSignInOptionsExtensionParcelable implements Parcelable {
    public static final Creator<GoogleSignInOptionsExtensionParcelable> CREATOR = new Creator<GoogleSignInOptionsExtensionParcelable>() {
        @Override
        public GoogleSignInOptionsExtensionParcelable createFromParcel(Parcel parcel) {
            // Jumps past the whole body and keeps no field, whereas Play services' class reads a
            // type and a bundle.
            parcel.setDataPosition(ParcelReader.readObjectHeader(parcel));
            return new GoogleSignInOptionsExtensionParcelable();
        }

        @Override
        public GoogleSignInOptionsExtensionParcelable[] newArray(int size) {
            return new GoogleSignInOptionsExtensionParcelable[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelWriter.finishObjectHeader(parcel, ParcelWriter.beginObjectBody(parcel));
    }
}
