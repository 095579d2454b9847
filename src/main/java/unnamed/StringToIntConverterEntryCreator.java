/*
 * Parses one entry in the tagged parcel format. It reads the object end, then loops reading a
 * field header and dispatching on its id until that end, checks the end, and builds the entry. The
 * static helpers are one-line wrappers over ParcelReader and Parcel, so the loop reads as plain
 * calls.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.converter.StringToIntConverter;

/**
 * Reads a StringToIntConverter.zaa from the tagged field format. Fields may arrive in any order.
 */
public final class StringToIntConverterEntryCreator
        implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = StringToIntConverterEntryCreator.getObjectEnd(parcel);
        // Fields missing from the parcel keep these defaults, 0 for the ints and null for the
        // string.
        int value = 0;
        String key = null;
        int version = 0;
        while (StringToIntConverterEntryCreator.getCurrentPosition(parcel) < end) {
            int header = StringToIntConverterEntryCreator.readFieldHeader(parcel);
            // Case labels match by value, not by the order written, so ids 1 to 3 never reach
            // default even though default comes first.
            switch (StringToIntConverterEntryCreator.getFieldId(header)) {
                default:
                    // Unknown ids are skipped using their header, so extra fields do not stop
                    // reading.
                    StringToIntConverterEntryCreator.skipUnknownField(parcel, header);
                    break;
                case 3:
                    // A repeated id overwrites the earlier value, so the last copy wins.
                    value = StringToIntConverterEntryCreator.readThirdIntField(parcel, header);
                    break;
                case 2:
                    key = StringToIntConverterEntryCreator.readStringField(parcel, header);
                    break;
                case 1:
                    // This is the last label in the switch, so it needs no break.
                    version = StringToIntConverterEntryCreator.readFirstIntField(parcel, header);
            }
        }
        // Checks the final position against the object end read at the start.
        StringToIntConverterEntryCreator.checkObjectEnd(parcel, end);
        // Field 1 supplies the first constructor argument, field 2 the string and field 3 the
        // last.
        return new StringToIntConverter.zaa(version, key, value);
    }

    @Override
    public final Object[] newArray(int n) {
        // Returns an array of the given length whose elements are all null.
        return new StringToIntConverter.zaa[n];
    }

    public static int getObjectEnd(Parcel parcel) {
        return ParcelReader.readObjectHeader(parcel);
    }

    public static void checkObjectEnd(Parcel parcel, int n) {
        ParcelReader.enforceFieldEnd(parcel, n);
    }

    public static int getFieldId(int n) {
        return ParcelReader.getFieldId(n);
    }

    /**
     * Makes the same call as readThirdIntField; the two differ only in name.
     */
    public static int readFirstIntField(Parcel parcel, int n) {
        return ParcelReader.readIntField(parcel, n);
    }

    public static String readStringField(Parcel parcel, int n) {
        return ParcelReader.readString(parcel, n);
    }

    public static int readFieldHeader(Parcel parcel) {
        return ParcelReader.readRawInt(parcel);
    }

    public static int getCurrentPosition(Parcel parcel) {
        // Every field read moves this position forward, which is what ends the loop.
        return parcel.dataPosition();
    }

    public static void skipUnknownField(Parcel parcel, int n) {
        ParcelReader.skipField(parcel, n);
    }

    public static int readThirdIntField(Parcel parcel, int n) {
        return ParcelReader.readIntField(parcel, n);
    }
}
