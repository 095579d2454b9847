/*
 * Rebuilds a zah from a parcel in the tagged field format. It reads the object header to get the
 * end position, then reads each field header and dispatches on its id until that end. Finally it
 * checks the end and constructs the object.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ResolveAccountRequest;
import com.google.android.gms.signin.internal.zah;

public final class SignInRequestCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    // Both fields stay at their defaults (null and 0) if absent from the parcel.
    ResolveAccountRequest resolveAccountRequest = null;
    // Fields are read up to the end position taken from the object header.
    int end = ParcelReader.readObjectHeader(parcel);
    int intField = 0;
    while (parcel.dataPosition() < end) {
      int header = ParcelReader.readRawInt(parcel);
      switch (ParcelReader.getFieldId(header)) {
        case 1:
          // If id 1 appears twice the later value wins, and the same holds for id 2.
          intField = ParcelReader.readIntField(parcel, header);
          break;
        case 2:
          resolveAccountRequest = (ResolveAccountRequest) ParcelReader.readParcelable(parcel, header, ResolveAccountRequest.CREATOR);
          break;
        // Unknown field ids are skipped, so extra fields written by the sender do not stop
        // parsing.
        default:
          ParcelReader.skipField(parcel, header);
          break;
      }
    }
    // Runs after the loop, so it checks the position where the last field left it.
    ParcelReader.enforceFieldEnd(parcel, end);
    // Field 1 supplies the int argument and field 2 the request, which may be null.
    return new zah(intField, resolveAccountRequest);
  }

  @Override
  public final Object[] newArray(int i) {
    // Returns an array of the given length whose elements are all null.
    return new zah[i];
  }
}
