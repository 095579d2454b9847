/*
 * Rebuilds a StringToIntConverter from a Parcel in the same field-tagged layout. It reads an
 * object header that bounds the object, then reads fields until the parcel position reaches that
 * bound. Id 1 is an int version and id 2 is a typed list decoded with
 * StringToIntConverter.zaa.CREATOR. Other ids are skipped. A parcel without those fields yields
 * version 0 and a null list.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.converter.StringToIntConverter;

import java.util.ArrayList;

public final class StringToIntConverterCreator implements Parcelable.Creator {
  @Override
  public final Object[] newArray(int size) {
    // Typed as StringToIntConverter[] so the array can hold the objects createFromParcel returns.
    return new StringToIntConverter[size];
  }

  @Override
  public final Object createFromParcel(Parcel parcel) {
    // size marks the end position of this object in the parcel and is checked against dataPosition
    // on each loop.
    int size = readHeaderSize(parcel);
    ArrayList entries = null;
    int version = 0;
    while (getPosition(parcel) < size) {
      int header = readHeader(parcel);
      switch (getFieldId(header)) {
        case 1:
          version = readIntField(parcel, header);
          break;
        case 2:
          entries =
              readTypedList(parcel, header, StringToIntConverter.zaa.CREATOR);
          break;
        default:
          // Skipping unknown ids lets parcels that carry extra fields still decode.
          skipUnknownField(parcel, header);
          break;
      }
    }
    skipToEnd(parcel, size);
    return new StringToIntConverter(version, entries);
  }

  public static ArrayList readTypedList(Parcel parcel, int header, Parcelable.Creator creator) {
    return ParcelReader.readTypedList(parcel, header, creator);
  }

  public static int readIntField(Parcel parcel, int header) {
    return ParcelReader.readIntField(parcel, header);
  }

  public static int getPosition(Parcel parcel) {
    return parcel.dataPosition();
  }

  public static int readHeaderSize(Parcel parcel) {
    return ParcelReader.readObjectHeader(parcel);
  }

  public static int getFieldId(int header) {
    return ParcelReader.getFieldId(header);
  }

  public static int readHeader(Parcel parcel) {
    return ParcelReader.readRawInt(parcel);
  }

  public static void skipToEnd(Parcel parcel, int size) {
    ParcelReader.enforceFieldEnd(parcel, size);
  }

  public static void skipUnknownField(Parcel parcel, int header) {
    ParcelReader.skipField(parcel, header);
  }
}
