/*
 * Rebuilds a Scope from a parcel that stores its fields as tagged entries. The first header gives
 * the end offset. Field headers are then read until the parcel position reaches that offset: field
 * 1 is the version code and field 2 is the string passed to the Scope constructor. Any other id is
 * skipped, and the final position is handed to ParcelReader once the loop stops.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

public final class ScopeCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int readObjectHeader = readObjectHeader(parcel);
        // If field 2 is absent, the Scope is built with a null string; if field 1 is absent, the
        // version code is 0.
        String uri = null;
        int versionCode = 0;
        while (getDataPosition(parcel) < readObjectHeader) {
            int readFieldHeader = readFieldHeader(parcel);
            switch (getFieldId(readFieldHeader)) {
                case 1:
                    versionCode = readInt(parcel, readFieldHeader);
                    break;
                case 2:
                    uri = readString(parcel, readFieldHeader);
                    break;
                default:
                    // Skipping moves past the unknown field's data, so the next header is read
                    // from the right place.
                    skipUnknownField(parcel, readFieldHeader);
                    break;
            }
        }
        finishParcelHeader(parcel, readObjectHeader);
        return new Scope(versionCode, uri);
    }

    @Override
    public final Object[] newArray(int size) {
        // The returned array has the requested size, with every slot null.
        return new Scope[size];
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

    public static int readInt(Parcel parcel, int i){
        return ParcelReader.readIntField(parcel,i);
    }

    public static String readString(Parcel parcel, int i){
        return ParcelReader.readString(parcel,i);
    }

    public static void skipUnknownField(Parcel parcel, int i){
        ParcelReader.skipField(parcel,i);
    }

    public static void finishParcelHeader(Parcel parcel, int i){
        ParcelReader.enforceFieldEnd(parcel,i);
    }
}
