/*
 * Rebuilds a zaa from a parcel that stores its fields as tagged entries. readObjectHeader yields
 * the offset where the object ends. The loop then reads one field header at a time until the
 * parcel position reaches that offset, and dispatches on the field id taken from each header.
 * Field 1 holds the version int and field 2 holds a nested StringToIntConverter. Any other id is
 * skipped, so the order of fields does not matter and unknown ids do not stop the read.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.converter.StringToIntConverter;
import com.google.android.gms.common.server.converter.zaa;

public final class ConverterCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = readObjectHeader(parcel);
        // These defaults are kept when a field is absent: version 0 and a null converter.
        int version = 0;
        StringToIntConverter stringToIntConverter = null;
        while (getDataPosition(parcel) < end) {
            int header = readFieldHeader(parcel);
            switch (getFieldId(header)) {
                case 1:
                    version = readInt(parcel, header);
                    break;
                case 2:
                    // The nested object is decoded by StringToIntConverter.CREATOR and cast back
                    // to its concrete type.
                    stringToIntConverter = (StringToIntConverter) readParcelable(parcel, header, StringToIntConverter.CREATOR);
                    break;
                default:
                    // Skipping keeps the position moving; without it an unknown field would be
                    // read as the next header.
                    skipUnknownField(parcel, header);
                    break;
            }
        }
        // Runs only after the loop has reached or passed end, and hands end to ParcelReader so the
        // final position can be checked.
        finishParcelHeader(parcel, end);
        return new zaa(version, stringToIntConverter);
    }

    @Override
    public final Object[] newArray(int i) {
        // The array has length i and every slot starts as null.
        return new zaa[i];
    }

    public static int readObjectHeader(Parcel parcel) {
        return ParcelReader.readObjectHeader(parcel);
    }

    public static int getDataPosition(Parcel parcel){
        return parcel.dataPosition();
    }

    public static int readFieldHeader(Parcel parcel){
        return ParcelReader.readRawInt(parcel);
    }

    public static int getFieldId(int i){
        return ParcelReader.getFieldId(i);
    }

    public static Parcelable readParcelable(Parcel parcel, int i, Parcelable.Creator creator){
        return ParcelReader.readParcelable(parcel, i, creator);
    }

    public static int readInt(Parcel parcel, int i){
        return ParcelReader.readIntField(parcel, i);
    }

    public static void skipUnknownField(Parcel parcel, int i){
        ParcelReader.skipField(parcel,i);
    }

    public static void finishParcelHeader(Parcel parcel, int i){
        ParcelReader.enforceFieldEnd(parcel,i);
    }
}
