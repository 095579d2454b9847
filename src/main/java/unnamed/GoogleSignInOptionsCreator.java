/*
 * Rebuilds GoogleSignInOptions from a field-tagged Parcel. The object header yields the position
 * where the data ends, and then each field header's id selects which value to read until that
 * position is reached. Fields absent from the parcel keep their defaults (0, false or null), and
 * unknown ids are skipped, so parcels with extra or fewer fields still decode. The static wrappers
 * below only forward to ParcelReader or the Parcel API.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

public final class GoogleSignInOptionsCreator implements Parcelable.Creator{

  @Override
  public final Object createFromParcel(android.os.Parcel parcel)
  {
    // Absolute parcel position where this object's data ends; the loop stops once the read
    // position reaches it.
    int end = readObjectHeader(parcel);
    // Defaults for any field the parcel does not contain: version 0, false flags and null
    // references.
    int version = 0;
    Account account = null;
    String serverClientId = null;
    String hostedDomain = null;
    boolean idTokenRequested = false;
    boolean serverAuthRequested = false;
    boolean forceCodeForRefreshToken = false;
    ArrayList scopes = null;
    ArrayList mapValues = null;
    // Fields may arrive in any order; each pass reads one header and then that field's payload,
    // which moves the data position forward.
    while (getDataPosition(parcel) < end) {
      int header = readHeader(parcel);
      // The id is extracted from the header, and the whole header is also passed on to the reader
      // for that field.
      switch (getFieldId(header)) {
        case 1:
          version = readInt(parcel, header);
          break;
        case 2:
          scopes = readTypedArrayList(parcel, header, Scope.CREATOR);
          break;
        case 3:
          account = (Account) readParcelable(parcel, header, Account.CREATOR);
          break;
        case 4:
          // Ids 4, 5 and 6 map to forceCodeForRefreshToken, serverAuthRequested and
          // idTokenRequested. The constructor takes them in that order, not in the order the
          // locals are declared, so match by name when editing.
          forceCodeForRefreshToken = readBoolean(parcel, header);
          break;
        case 5:
          serverAuthRequested = readSecondBoolean(parcel, header);
          break;
        case 6:
          idTokenRequested = readThirdBoolean(parcel, header);
          break;
        case 7:
          serverClientId = readString(parcel, header);
          break;
        case 8:
          hostedDomain = readSecondString(parcel, header);
          break;
        case 9:
          mapValues = readSecondTypedArrayList(parcel, header, GoogleSignInOptionsExtensionParcelable.CREATOR);
          break;
        default:
          // Unknown ids are skipped instead of failing, so extra fields do not stop decoding.
          skipUnknownField(parcel, header);
      }
    }
    // Checks the final read position against the end recorded from the object header.
    validateEndPosition(parcel, end);
    // If fields 2 or 9 are missing, scopes or mapValues stay null and the constructor receives a
    // null list.
    return new GoogleSignInOptions(version, scopes, account, forceCodeForRefreshToken, serverAuthRequested, idTokenRequested, serverClientId, hostedDomain, mapValues);
  }

  @Override
  public final Object[] newArray(int size)
  {
    // Required by Parcelable.Creator; every element of the new array starts as null.
    return new GoogleSignInOptions[size];
  }

    public static ArrayList readTypedArrayList(Parcel parcel, int i, Parcelable.Creator creator) {
        return ParcelReader.readTypedList(parcel, i, creator);
    }

    public static boolean readThirdBoolean(Parcel parcel, int i) {
        return ParcelReader.readBoolean(parcel, i);
    }

    public static String readString(Parcel parcel, int i) {
        return ParcelReader.readString(parcel, i);
    }

    public static boolean readBoolean(Parcel parcel, int i) {
        return ParcelReader.readBoolean(parcel, i);
    }

    public static boolean readSecondBoolean(Parcel parcel, int i) {
        return ParcelReader.readBoolean(parcel, i);
    }

    public static int readInt(Parcel parcel, int i) {
        return ParcelReader.readIntField(parcel, i);
    }

    public static String readSecondString(Parcel parcel, int i) {
        return ParcelReader.readString(parcel, i);
    }

    public static ArrayList readSecondTypedArrayList(Parcel parcel, int i, Parcelable.Creator creator) {
        return ParcelReader.readTypedList(parcel, i, creator);
    }

    public static Parcelable readParcelable(Parcel parcel, int i, Parcelable.Creator creator) {
        return ParcelReader.readParcelable(parcel, i, creator);
    }

    public static int getDataPosition(Parcel parcel) {
        return parcel.dataPosition();
    }

    public static void validateEndPosition(Parcel parcel, int end) {
        ParcelReader.enforceFieldEnd(parcel, end);
    }

    public static void skipUnknownField(Parcel parcel, int i) {
        ParcelReader.skipField(parcel, i);
    }

    public static int readHeader(Parcel parcel) {
        return ParcelReader.readRawInt(parcel);
    }

    public static int readObjectHeader(Parcel parcel) {
        return ParcelReader.readObjectHeader(parcel);
    }

    public static int getFieldId(int i) {
        return ParcelReader.getFieldId(i);
    }

}
