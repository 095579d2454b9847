package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.converter.StringToIntConverter;

/**
 * Reads a StringToIntConverter.zaa from the tagged field format. Fields may arrive in any order.
 */
public final class StringToIntConverterCreator2
        implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int n = StringToIntConverterCreator2.getObjectEnd(parcel);
        // Fields missing from the parcel keep these defaults, 0 for the ints and null for the
        // string.
        int n2 = 0;
        String string2 = null;
        int n3 = 0;
        while (StringToIntConverterCreator2.getCurrentPosition(parcel) < n) {
            int n4 = StringToIntConverterCreator2.readFieldHeader(parcel);
            int n5 = StringToIntConverterCreator2.getFieldId(n4);
            switch (n5) {
                default:
                    // Unknown ids are skipped using their header, so extra fields do not stop
                    // reading.
                    StringToIntConverterCreator2.skipUnknownField(parcel, n4);
                    break;
                case 3:
                    n2 = StringToIntConverterCreator2.readThirdIntField(parcel, n4);
                    break;
                case 2:
                    string2 = StringToIntConverterCreator2.readStringField(parcel, n4);
                    break;
                case 1:
                    n3 = StringToIntConverterCreator2.readFirstIntField(parcel, n4);
            }
        }
        // Checks the final position against the object end read at the start.
        StringToIntConverterCreator2.checkObjectEnd(parcel, n);
        // Field 1 supplies the first constructor argument, field 2 the string and field 3 the
        // last.
        return new StringToIntConverter.zaa(n3, string2, n2);
    }

    @Override
    public final Object[] newArray(int n) {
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
        return parcel.dataPosition();
    }

    public static void skipUnknownField(Parcel parcel, int n) {
        ParcelReader.skipField(parcel, n);
    }

    public static int readThirdIntField(Parcel parcel, int n) {
        return ParcelReader.readIntField(parcel, n);
    }
}
