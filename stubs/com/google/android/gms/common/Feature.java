package com.google.android.gms.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import unnamed.ParcelReader;
import unnamed.ParcelWriter;

/**
 * Stand-in for Play services' Feature (outside code): a named, versioned capability of a
 * service. Parcelled as fields 1 name and 3 version.
 */
public class Feature implements Parcelable {
    public static final Creator<Feature> CREATOR = new Creator<Feature>() {
        @Override
        public Feature createFromParcel(Parcel parcel) {
            int end = ParcelReader.readObjectHeader(parcel);
            String name = null;
            // A parcel without field 3 leaves the version at 0 here, whereas Play services'
            // Feature falls back to an int legacy version in field 2, which this stub skips.
            long version = 0;
            while (parcel.dataPosition() < end) {
                int header = ParcelReader.readRawInt(parcel);
                switch (ParcelReader.getFieldId(header)) {
                    case 1: name = ParcelReader.readString(parcel, header); break;
                    case 3: version = ParcelReader.readLongField(parcel, header); break;
                    default: ParcelReader.skipField(parcel, header);
                }
            }
            ParcelReader.enforceFieldEnd(parcel, end);
            return new Feature(name, version);
        }

        @Override
        public Feature[] newArray(int size) {
            return new Feature[size];
        }
    };

    private final String name;
    private final long version;

    public Feature(String name, long version) {
        this.name = name;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public long getVersion() {
        return version;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Feature && Objects.equals(name, ((Feature) o).name) && version == ((Feature) o).version;
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, version);
    }

    @Override
    public String toString() {
        return name + " v" + version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int at = ParcelWriter.beginObjectBody(parcel);
        ParcelWriter.writeStringField(parcel, 1, name, false);
        ParcelWriter.writeLongField(parcel, 3, version);
        ParcelWriter.finishObjectHeader(parcel, at);
    }
}
