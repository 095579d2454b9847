package com.google.android.gms.common.server.converter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import unnamed.ParcelWriter;
import unnamed.StringToIntConverterCreator;
import unnamed.StringToIntConverterEntryCreator;

/**
 * Stand-in for Play services' StringToIntConverter (outside code): a list of string-to-int
 * entries. Parcelled under the field ids that StringToIntConverterCreator and
 * StringToIntConverterEntryCreator read back.
 */
public final class StringToIntConverter implements Parcelable {
    public static final Creator CREATOR = new StringToIntConverterCreator();

    private final int version;
    /**
     * Only the entry list is kept, whereas Play services' converter also indexes the entries by
     * key and by value to convert between them.
     */
    private final ArrayList<zaa> entries;

    public StringToIntConverter(int version, ArrayList<zaa> entries) {
        this.version = version;
        this.entries = entries;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int at = ParcelWriter.beginObjectBody(parcel);
        ParcelWriter.writeIntField(parcel, 1, version);
        ParcelWriter.writeParcelableListField(parcel, 2, entries, false);
        ParcelWriter.finishObjectHeader(parcel, at);
    }

    /** One entry: a key and its value. */
    public static final class zaa implements Parcelable {
        public static final Creator CREATOR = new StringToIntConverterEntryCreator();

        private final int version;
        public final String key;
        public final int value;

        public zaa(int version, String key, int value) {
            this.version = version;
            this.key = key;
            this.value = value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            int at = ParcelWriter.beginObjectBody(parcel);
            ParcelWriter.writeIntField(parcel, 1, version);
            ParcelWriter.writeStringField(parcel, 2, key, false);
            ParcelWriter.writeIntField(parcel, 3, value);
            ParcelWriter.finishObjectHeader(parcel, at);
        }
    }
}
