package com.google.android.gms.common.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;

import unnamed.ConnectionInfoCreator;
import unnamed.ParcelWriter;

/**
 * Stand-in for Play services' connection info (outside code): the extras and available features
 * a service reports when it connects. Parcelled as fields 1 and 2, as ConnectionInfoCreator reads.
 */
public final class zzb implements Parcelable {
    public static final Creator CREATOR = new ConnectionInfoCreator();

    public Bundle a;
    public Feature[] b;

    public zzb(Bundle extras, Feature[] features) {
        this.a = extras;
        this.b = features;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Only fields 1 and 2 are written, while Play services' class parcels further fields after
        // these.
        int at = ParcelWriter.beginObjectBody(parcel);
        ParcelWriter.writeBundleField(parcel, 1, a, false);
        ParcelWriter.writeParcelableArrayField(parcel, 2, b, flags, false);
        ParcelWriter.finishObjectHeader(parcel, at);
    }
}
