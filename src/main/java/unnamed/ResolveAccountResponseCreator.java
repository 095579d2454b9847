/*
 * Rebuilds a ResolveAccountResponse from a Parcel written as a tagged-field object.
 * createFromParcel reads an end position, then repeatedly reads an int header and switches on the
 * field id taken from it, filling local values until dataPosition reaches that end. The collected
 * values go to the ResolveAccountResponse constructor, and the static helpers each forward one
 * call to ParcelReader.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.ResolveAccountResponse;

public final class ResolveAccountResponseCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // Returns an array of nulls with the requested length, as Parcelable.Creator requires.
        return new ResolveAccountResponse[size];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int endOfField = readObjectEnd(parcel);
        // These defaults stand for any field the parcel omits. A parcel holding only fields 1 and
        // 3 yields a null binder and both flags false.
        int version = 0;
        IBinder accountAccessorBinder = null;
        ConnectionResult connectionResult = null;
        boolean saveDefaultAccount = false;
        boolean isFromCrossClientAuth = false;
        while (getPosition(parcel) < endOfField) {
            int header = readFieldHeader(parcel);
            // Fields may arrive in any order. A repeated id overwrites the earlier value, since
            // each case just assigns.
            switch (lowWord(header)) {
                case 1:
                    version = readInt(parcel, header);
                    break;
                case 2:
                    accountAccessorBinder = readBinder(parcel, header);
                    break;
                case 3:
                    connectionResult = (ConnectionResult) readParcelable(parcel, header, ConnectionResult.CREATOR);
                    break;
                case 4:
                    saveDefaultAccount = readBoolean(parcel, header);
                    break;
                case 5:
                    isFromCrossClientAuth = readBooleanField(parcel, header);
                    break;
                default:
                    // Ids other than 1 to 5 go to ParcelReader.skipField with their header instead
                    // of failing the parse.
                    skipUnknown(parcel, header);
                    break;
            }
        }
        // Called after the loop with the same end position the loop used as its bound.
        skipToEnd(parcel, endOfField);
        return new ResolveAccountResponse(version, accountAccessorBinder, connectionResult, saveDefaultAccount, isFromCrossClientAuth);
    }

    public static int getPosition(Parcel parcel) {
        return parcel.dataPosition();
    }

    public static int readObjectEnd(Parcel parcel) {
        return ParcelReader.readObjectHeader(parcel);
    }

    public static int lowWord(int header) {
        return ParcelReader.getFieldId(header);
    }

    public static int readInt(Parcel parcel, int header) {
        return ParcelReader.readIntField(parcel, header);
    }

    public static void skipToEnd(Parcel parcel, int end) {
        ParcelReader.enforceFieldEnd(parcel, end);
    }

    public static int readFieldHeader(Parcel parcel) {
        return ParcelReader.readRawInt(parcel);
    }

    public static IBinder readBinder(Parcel parcel, int header) {
        return ParcelReader.readBinderField(parcel, header);
    }

    public static boolean readBooleanField(Parcel parcel, int header) {
        return ParcelReader.readBoolean(parcel, header);
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        return ParcelReader.readBoolean(parcel, header);
    }

    public static void skipUnknown(Parcel parcel, int header) {
        ParcelReader.skipField(parcel, header);
    }

    public static Parcelable readParcelable(Parcel parcel, int header, Parcelable.Creator creator) {
        return ParcelReader.readParcelable(parcel, header, creator);
    }
}
