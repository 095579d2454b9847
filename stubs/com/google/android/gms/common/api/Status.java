package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ParcelWriter;
import unnamed.StatusCreator;

/**
 * Stand-in for Play services' Status (outside code): the code and message of a finished API
 * call. Parcelled under the field ids that StatusCreator reads back.
 */
public final class Status implements Parcelable {
    public static final Creator CREATOR = new StatusCreator();

    private final int versionCode;
    private final int code;
    private final String message;
    private final PendingIntent resolution;

    public Status(int code, String message) {
        this(1, code, message, null);
    }

    public Status(int versionCode, int code, String message, PendingIntent resolution) {
        this.versionCode = versionCode;
        this.code = code;
        this.message = message;
        this.resolution = resolution;
    }

    @Override
    public String toString() {
        // The raw code and the message print side by side, whereas Play services' Status shows
        // under statusCode its message if set, else the code's name.
        return "Status{statusCode=" + code + ", message=" + message + ", resolution=" + resolution + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int at = ParcelWriter.beginObjectBody(parcel);
        ParcelWriter.writeIntField(parcel, 1, code);
        ParcelWriter.writeStringField(parcel, 2, message, false);
        ParcelWriter.writeParcelableField(parcel, 3, resolution, flags, false);
        ParcelWriter.writeIntField(parcel, 1000, versionCode);
        ParcelWriter.finishObjectHeader(parcel, at);
    }
}
