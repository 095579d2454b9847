/*
 * Rebuilds a zzr from a parcel laid out as a header-delimited object. The header read gives the
 * end position, and field headers are read one at a time until the data position reaches that end.
 * Only field id 1 is kept, as an int; every other field is skipped, and the end position is
 * checked once the loop finishes.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.zzr;

public final class IntParcelCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new zzr[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int h = readHeader(parcel);
        // Stays 0 when the parcel carries no field with id 1, including an object with no fields
        // at all.
        int num = 0;
        while (currentPosition(parcel) < h) {
            int n = readFieldHeader(parcel);
            // If id 1 appears twice, the later value overwrites the earlier one. Skipping other
            // ids lets data with extra fields still be read.
            if (fieldIdOf(n) == 1) num = readIntField(parcel, n);
            else skipUnknownField(parcel, n);
        }
        // Gets the same end position h that the loop ran up to, after every field has been
        // consumed.
        finishHeader(parcel, h);
        return new zzr(num);
    }

    public static void finishHeader(Parcel parcel, int n) {
        ParcelReader.enforceFieldEnd(parcel, n);
    }

    public static int readFieldHeader(Parcel parcel) {
        return ParcelReader.readRawInt(parcel);
    }

    public static int fieldIdOf(int n) {
        return ParcelReader.getFieldId(n);
    }

    public static void skipUnknownField(Parcel parcel, int n) {
        ParcelReader.skipField(parcel, n);
    }

    public static int readIntField(Parcel parcel, int n) {
        return ParcelReader.readIntField(parcel, n);
    }

    public static int currentPosition(Parcel parcel) {
        return parcel.dataPosition();
    }

    public static int readHeader(Parcel parcel) {
        return ParcelReader.readObjectHeader(parcel);
    }
}
