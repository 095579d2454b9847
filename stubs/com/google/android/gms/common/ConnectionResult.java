package com.google.android.gms.common;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import unnamed.ParcelReader;
import unnamed.ParcelWriter;

/**
 * Stand-in for Play services' ConnectionResult (outside code): the outcome of a connection
 * attempt, an error code with an optional resolution and message. Parcelled as fields 1 version,
 * 2 code, 3 resolution, 4 message.
 */
public final class ConnectionResult implements Parcelable {
    public static final ConnectionResult RESULT_SUCCESS = new ConnectionResult(0);
    public static final Creator<ConnectionResult> CREATOR = new Creator<ConnectionResult>() {
        @Override
        public ConnectionResult createFromParcel(Parcel parcel) {
            int end = ParcelReader.readObjectHeader(parcel);
            int version = 0, code = 0;
            PendingIntent resolution = null;
            String message = null;
            while (parcel.dataPosition() < end) {
                int header = ParcelReader.readRawInt(parcel);
                switch (ParcelReader.getFieldId(header)) {
                    case 1: version = ParcelReader.readIntField(parcel, header); break;
                    case 2: code = ParcelReader.readIntField(parcel, header); break;
                    case 3: resolution = ParcelReader.readParcelable(parcel, header, PendingIntent.CREATOR); break;
                    case 4: message = ParcelReader.readString(parcel, header); break;
                    default: ParcelReader.skipField(parcel, header);
                }
            }
            ParcelReader.enforceFieldEnd(parcel, end);
            return new ConnectionResult(version, code, resolution, message);
        }

        @Override
        public ConnectionResult[] newArray(int size) {
            return new ConnectionResult[size];
        }
    };

    private final int version;
    private final int code;
    private final PendingIntent resolution;
    private final String message;

    public ConnectionResult(int code) {
        this(1, code, null, null);
    }

    public ConnectionResult(int code, PendingIntent resolution) {
        this(1, code, resolution, null);
    }

    private ConnectionResult(int version, int code, PendingIntent resolution, String message) {
        this.version = version;
        this.code = code;
        this.resolution = resolution;
        this.message = message;
    }

    /** Whether the connection succeeded. */
    public boolean r() {
        return code == 0;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }

    public boolean hasResolution() {
        return code != 0 && resolution != null;
    }

    public PendingIntent getResolution() {
        return resolution;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ConnectionResult)) return false;
        ConnectionResult other = (ConnectionResult) o;
        return code == other.code && Objects.equals(resolution, other.resolution) && Objects.equals(message, other.message);
    }

    @Override
    public int hashCode() {
        return Objects.hash(code, resolution, message);
    }

    @Override
    public String toString() {
        // The code prints as a bare number here, whereas Play services' class prints its constant
        // name, such as SUCCESS.
        return "ConnectionResult{statusCode=" + code + ", resolution=" + resolution + ", message=" + message + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int at = ParcelWriter.beginObjectBody(parcel);
        ParcelWriter.writeIntField(parcel, 1, version);
        ParcelWriter.writeIntField(parcel, 2, code);
        ParcelWriter.writeParcelableField(parcel, 3, resolution, flags, false);
        ParcelWriter.writeStringField(parcel, 4, message, false);
        ParcelWriter.finishObjectHeader(parcel, at);
    }
}
