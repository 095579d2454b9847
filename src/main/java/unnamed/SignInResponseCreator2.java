/*
 * Rebuilds a zaj from a parcel laid out as a header-delimited object of numbered fields. Field 1
 * is an int version, field 2 a ConnectionResult and field 3 a ResolveAccountResponse. Unknown
 * field ids are skipped, and absent fields keep their defaults of 0 or null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.ResolveAccountResponse;
import com.google.android.gms.signin.internal.zaj;

public final class SignInResponseCreator2
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    // The header yields the parcel position where this object's fields end, and the loop reads
    // until it reaches that position.
    int end = ParcelReader.readObjectHeader(parcel);
    ConnectionResult result = null;
    ResolveAccountResponse response = null;
    int version = 0;
    while (parcel.dataPosition() < end) {
      int header = ParcelReader.readRawInt(parcel);
      // Fields are matched by id rather than by position, so they can arrive in any order.
      switch (ParcelReader.getFieldId(header))
      {
      default: 
        ParcelReader.skipField(parcel, header);
        break;
      case 3: 
        response = (ResolveAccountResponse)ParcelReader.readParcelable(parcel, header, ResolveAccountResponse.CREATOR);
        break;
      case 2: 
        result = (ConnectionResult)ParcelReader.readParcelable(parcel, header, ConnectionResult.CREATOR);
        break;
      case 1: 
        // The last case needs no break because it ends the switch.
        version = ParcelReader.readIntField(parcel, header);
      }
    }
    ParcelReader.enforceFieldEnd(parcel, end);
    return new zaj(version, result, response);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new zaj[size];
  }
}
