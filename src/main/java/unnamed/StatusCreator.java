/*
 * Rebuilds a Status from a Parcel written in the field-tagged layout that ParcelReader reads.
 * createFromParcel reads an object header that bounds the object, then walks the field headers
 * until the parcel position reaches that bound. It reads code (id 1), message (id 2), resolution
 * (id 3) or versionCode (id 1000) and skips any other id. Fields absent from the parcel keep their
 * defaults: 0 for the ints and null for message and resolution.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public final class StatusCreator implements Parcelable.Creator {
  @Override
  public final Object[] newArray(int size) {
    // Typed as Status[] so that arrays requested through this creator can hold the Status objects
    // it builds.
    return new Status[size];
  }

  @Override
  public final Object createFromParcel(Parcel parcel) {
    // size is compared against dataPosition, so it is an end position within the parcel, not a
    // count of fields.
    int size = readHeaderSize(parcel);
    String message = null;
    PendingIntent resolution = null;
    int versionCode = 0;
    int code = 0;
    while (getPosition(parcel) < size) {
      // The whole header is kept, because the read or skip call for this field needs it as well as
      // its id.
      int header = readHeader(parcel);
      switch (getFieldId(header)) {
        case 1:
          code = readIntValue(parcel, header);
          break;
        case 2:
          message = readStringField(parcel, header);
          break;
        case 3:
          // The resolution is rebuilt using PendingIntent's own CREATOR.
          resolution = (PendingIntent) readParcelableField(parcel, header, PendingIntent.CREATOR);
          break;
        case 1000:
          versionCode = readIntField(parcel, header);
          break;
        default:
          // Unknown ids are skipped instead of causing an error, so parcels that carry extra
          // fields still decode.
          skipUnknownField(parcel, header);
          break;
      }
    }
    skipToEnd(parcel, size);
    // The Status constructor takes versionCode before code.
    return new Status(versionCode, code, message, resolution);
  }

  public static Parcelable readParcelableField(
      Parcel parcel, int header, Parcelable.Creator creator) {
    return ParcelReader.readParcelable(parcel, header, creator);
  }

  public static int getPosition(Parcel parcel) {
    return parcel.dataPosition();
  }

  public static int readIntField(Parcel parcel, int header) {
    return ParcelReader.readIntField(parcel, header);
  }

  public static int readIntValue(Parcel parcel, int header) {
    return ParcelReader.readIntField(parcel, header);
  }

  public static int readHeaderSize(Parcel parcel) {
    return ParcelReader.readObjectHeader(parcel);
  }

  public static void skipUnknownField(Parcel parcel, int header) {
    ParcelReader.skipField(parcel, header);
  }

  public static String readStringField(Parcel parcel, int header) {
    return ParcelReader.readString(parcel, header);
  }

  public static void skipToEnd(Parcel parcel, int size) {
    ParcelReader.enforceFieldEnd(parcel, size);
  }

  public static int readHeader(Parcel parcel) {
    return ParcelReader.readRawInt(parcel);
  }

  public static int getFieldId(int header) {
    return ParcelReader.getFieldId(header);
  }
}
