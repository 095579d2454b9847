/*
 * Rebuilds a zzb from a parcel. It reads the object header to get an end position, then reads
 * field headers until the parcel position reaches that end. Field 1 is kept as a Bundle, field 2
 * as a Feature array, and any other field id is skipped. The static helpers are one-line
 * pass-throughs to ParcelReader or Parcel.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.zzb;

public final class ConnectionInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = beginRead(parcel);
        Bundle bundle = null;
        Feature[] features = null;
        // Fields may arrive in any order. A field absent from the parcel leaves its variable null,
        // so zzb receives null for it.
        while (dataPosition(parcel) < end) {
            int header = readHeader(parcel);
            int fieldId = getFieldId(header);
            if (fieldId == 1) {
                bundle = readBundle(parcel, header);
            } else if (fieldId != 2) {
                skipUnknownField(parcel, header);
            } else {
                features = (Feature[]) readTypedArray(parcel, header, Feature.CREATOR);
            }
        }
        // Hands the same end position to ParcelReader.enforceFieldEnd after every field up to it
        // has been consumed.
        finishRead(parcel, end);
        return new zzb(bundle, features);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzb[i];
    }

    public static Bundle readBundle(Parcel parcel, int i) {
        return ParcelReader.readBundle(parcel, i);
    }

    public static int readHeader(Parcel parcel) {
        return ParcelReader.readRawInt(parcel);
    }

    public static int dataPosition(Parcel parcel) {
        return parcel.dataPosition();
    }

    public static void skipUnknownField(Parcel parcel, int i) {
        ParcelReader.skipField(parcel, i);
    }

    public static Object[] readTypedArray(Parcel parcel, int i, Parcelable.Creator creator) {
        return ParcelReader.readTypedArray(parcel, i, creator);
    }

    public static int getFieldId(int i) {
        return ParcelReader.getFieldId(i);
    }

    public static void finishRead(Parcel parcel, int i) {
        ParcelReader.enforceFieldEnd(parcel, i);
    }

    public static int beginRead(Parcel parcel) {
        return ParcelReader.readObjectHeader(parcel);
    }
}
