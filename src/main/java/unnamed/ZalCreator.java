/*
 * Rebuilds a zal from a parcel of numbered fields. Field 1 is an int version, field 2 a string and
 * field 3 a typed list of zam items. Other field ids are skipped, and missing fields stay 0 or
 * null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.response.zal;
import com.google.android.gms.common.server.response.zam;

import java.util.ArrayList;

public final class ZalCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = ParcelReader.readObjectHeader(parcel);
    String name = null;
    ArrayList list = null;
    int version = 0;
    // Reads one field header at a time until the end position taken from the object header, so
    // fields may appear in any order.
    while (parcel.dataPosition() < end) {
      int header = ParcelReader.readRawInt(parcel);
      switch (ParcelReader.getFieldId(header))
      {
      default: 
        ParcelReader.skipField(parcel, header);
        break;
      case 3: 
        list = ParcelReader.readTypedList(parcel, header, zam.CREATOR);
        break;
      case 2: 
        name = ParcelReader.readString(parcel, header);
        break;
      case 1: 
        version = ParcelReader.readIntField(parcel, header);
      }
    }
    ParcelReader.enforceFieldEnd(parcel, end);
    return new zal(version, name, list);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new zal[size];
  }
}
