package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ParcelWriter;
import unnamed.ScopeCreator;

/**
 * Stand-in for Play services' Scope (outside code): an OAuth scope URI. Parcelled under the
 * field ids that ScopeCreator reads back.
 */
public final class Scope implements Parcelable {
    public static final Creator CREATOR = new ScopeCreator();

    private final int versionCode;
    private final String uri;

    public Scope(int versionCode, String uri) {
        this.versionCode = versionCode;
        // Any uri is stored, even null or empty, whereas Play services' Scope rejects a null or
        // empty URI.
        this.uri = uri;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Scope && uri.equals(((Scope) o).uri);
    }

    @Override
    public int hashCode() {
        return uri.hashCode();
    }

    @Override
    public String toString() {
        return uri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int at = ParcelWriter.beginObjectBody(parcel);
        ParcelWriter.writeIntField(parcel, 1, versionCode);
        ParcelWriter.writeStringField(parcel, 2, uri, false);
        ParcelWriter.finishObjectHeader(parcel, at);
    }
}
