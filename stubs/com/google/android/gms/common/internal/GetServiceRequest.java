package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;

import unnamed.GetServiceRequestCreator;
import unnamed.ParcelWriter;

/**
 * Stand-in for Play services' GetServiceRequest (outside code): what a client sends the service
 * broker to get its service binder. Parcelled under the field ids that GetServiceRequestCreator
 * reads back.
 */
public final class GetServiceRequest implements Parcelable {
    public static final Creator CREATOR = new GetServiceRequestCreator();

    private final int version;
    private final int serviceId;
    private final int clientVersion;
    /** Calling package, account accessor, scopes, extras, account, default and API features. */
    public String d;
    public IBinder e;
    public Scope[] f;
    public Bundle g;
    public Account h;
    public Feature[] i;
    public Feature[] j;
    private final boolean requestsTelemetry;

    public GetServiceRequest(int serviceId) {
        // The client version stays 0 and the scopes, extras and feature arrays stay null, whereas
        // Play services' request fills in its own version code, empty arrays and an empty Bundle.
        this(6, serviceId, 0, null, null, null, null, null, null, null, false);
    }

    public GetServiceRequest(int version, int serviceId, int clientVersion, String callingPackage, IBinder accountAccessor,
                             Scope[] scopes, Bundle extras, Account account, Feature[] defaultFeatures, Feature[] apiFeatures,
                             boolean requestsTelemetry) {
        this.version = version;
        this.serviceId = serviceId;
        this.clientVersion = clientVersion;
        this.d = callingPackage;
        this.e = accountAccessor;
        this.f = scopes;
        this.g = extras;
        this.h = account;
        this.i = defaultFeatures;
        this.j = apiFeatures;
        this.requestsTelemetry = requestsTelemetry;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int at = ParcelWriter.beginObjectBody(parcel);
        ParcelWriter.writeIntField(parcel, 1, version);
        ParcelWriter.writeIntField(parcel, 2, serviceId);
        ParcelWriter.writeIntField(parcel, 3, clientVersion);
        ParcelWriter.writeStringField(parcel, 4, d, false);
        ParcelWriter.writeStrongBinderField(parcel, 5, e, false);
        ParcelWriter.writeParcelableArrayField(parcel, 6, f, flags, false);
        ParcelWriter.writeBundleField(parcel, 7, g, false);
        ParcelWriter.writeParcelableField(parcel, 8, h, flags, false);
        ParcelWriter.writeParcelableArrayField(parcel, 10, i, flags, false);
        ParcelWriter.writeParcelableArrayField(parcel, 11, j, flags, false);
        ParcelWriter.writeBooleanField(parcel, 12, requestsTelemetry);
        ParcelWriter.finishObjectHeader(parcel, at);
    }
}
