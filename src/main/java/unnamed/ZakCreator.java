/*
 * Rebuilds zak objects from a Parcel by reading a header-framed object field by field. Ids 1, 2
 * and 3 fill an int, a list of zal and a string, and any other id is skipped. newArray supplies
 * typed arrays for the Parcelable machinery.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.response.zak;
import com.google.android.gms.common.server.response.zal;

import java.util.ArrayList;

public final class ZakCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    String stringField = null;
    // readObjectHeader gives the position where the object ends; fields that are absent keep their
    // defaults of 0 or null.
    int end = ParcelReader.readObjectHeader(parcel);
    ArrayList listField = null;
    int intField = 0;
    while (parcel.dataPosition() < end) {
      int header = ParcelReader.readRawInt(parcel);
      switch (ParcelReader.getFieldId(header)) {
        case 1:
          intField = ParcelReader.readIntField(parcel, header);
          break;
        case 2:
          listField = ParcelReader.readTypedList(parcel,
                  header, zal.CREATOR);
          break;
        case 3:
          stringField = ParcelReader.readString(parcel,
                  header);
          break;
        default:
          // Skipping unknown ids lets a parcel carrying extra fields still be read.
          ParcelReader.skipField(parcel, header);
          break;
      }
    }
    // Runs after the loop so the reader's position is checked against end before the object is
    // built.
    ParcelReader.enforceFieldEnd(parcel, end);
    return new zak(intField, listField, stringField);
  }

  @Override
  public final Object[] newArray(int n) {
    return new zak[n];
  }
}
