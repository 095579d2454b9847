/*
 * Rebuilds a GoogleSignInAccount from a parcel written as a header followed by tagged fields.
 * createFromParcel reads the header, then reads one field header at a time and dispatches on its
 * field id to a typed reader. It stops once the parcel position reaches the value from readHeader,
 * then passes the collected values to the constructor. Each static helper forwards to one
 * ParcelReader or Parcel call.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

public final class GoogleSignInAccountCreator implements android.os.Parcelable.Creator {
    @Override
    public final Object createFromParcel(android.os.Parcel parcel) {
        // The value returned here serves as the end position of this object's data, since the loop
        // condition compares the current position against it.
        int headerInfo = readHeader(parcel);
        // Each field starts at a default, so a field absent from the parcel ends up null, or 0 for
        // versionCode and expirationTime. For example, a parcel holding only fields 1, 2 and 4
        // gives a version, id and email, with every other argument null or 0.
        String id = null;
        String idToken = null;
        String email = null;
        String displayName = null;
        Uri photoUrl = null;
        String serverAuthCode = null;
        ArrayList scopes = null;
        String obfuscatedId = null;
        String familyName = null;
        String givenName = null;
        int versionCode = 0;
        long expirationTime = 0;
        // The loop ends only when the position reaches the end value, so every branch relies on
        // its reader consuming the whole field whose header was just read.
        while (getDataPosition(parcel) < headerInfo) {
            // The raw header int carries the field id, which getFieldId extracts; the full int is
            // still handed to the reader.
            int field = readFieldHeader(parcel);
            // If the same id appears twice, the later value overwrites the earlier one.
            switch (getFieldId(field)) {
                case 1:
                versionCode = readVersion(parcel, field);
                    break;
                case 2:
                id = readId(parcel, field);
                    break;
                case 3:
                idToken = readIdToken(parcel, field);
                    break;
                case 4:
                email = readEmail(parcel, field);
                    break;
                case 5:
                displayName = readDisplayName(parcel, field);
                    break;
                case 6:
                photoUrl = (Uri) readParcelableUri(parcel, field, Uri.CREATOR);
                    break;
                case 7:
                serverAuthCode = readServerAuthCode(parcel, field);
                    break;
                case 8:
                expirationTime = readExpirationTime(parcel, field);
                    break;
                case 9:
                obfuscatedId = readStringValue(parcel, field);
                    break;
                case 10:
                scopes = readScopeList(parcel, field, Scope.CREATOR);
                    break;
                case 11:
                givenName = readGivenName(parcel, field);
                    break;
                case 12:
                familyName = readFamilyName(parcel, field);
                    break;
                // Ids outside 1 to 12 are skipped rather than rejected, so a parcel with extra
                // fields still decodes.
                default:
                    skipUnknownField(parcel, field);
                    break;
            }
        }
        // Receives the same end value read at the start, after the loop has stopped at or past it.
        finishHeader(parcel, headerInfo);
        // Constructor arguments follow field-id order 1 through 12, with scopes (10) after
        // obfuscatedId (9).
        return new GoogleSignInAccount(versionCode, id, idToken, email, displayName, photoUrl, serverAuthCode, expirationTime, obfuscatedId, scopes, givenName, familyName);
    }

    @Override
    public final Object[] newArray(int i) {
        // Returns a GoogleSignInAccount array of the requested length with every element null.
        return new GoogleSignInAccount[i];
    }

    public static void skipUnknownField(Parcel parcel, int field) {
        ParcelReader.skipField(parcel, field);
    }

    public static long readExpirationTime(Parcel parcel, int field) {
        return ParcelReader.readLongField(parcel, field);
    }

    public static String readServerAuthCode(Parcel parcel, int field) {
        return ParcelReader.readString(parcel, field);
    }

    public static Parcelable readParcelableUri(Parcel parcel, int field, Parcelable.Creator creator) {
        return ParcelReader.readParcelable(parcel, field, creator);
    }

    public static String readDisplayName(Parcel parcel, int field) {
        return ParcelReader.readString(parcel, field);
    }

    public static String readEmail(Parcel parcel, int field) {
        return ParcelReader.readString(parcel, field);
    }

    public static ArrayList readScopeList(Parcel parcel, int field, Parcelable.Creator creator) {
        return ParcelReader.readTypedList(parcel, field, creator);
    }

    public static int getDataPosition(Parcel parcel) {
        return parcel.dataPosition();
    }

    public static String readGivenName(Parcel parcel, int field) {
        return ParcelReader.readString(parcel, field);
    }

    public static String readIdToken(Parcel parcel, int field) {
        return ParcelReader.readString(parcel, field);
    }

    public static String readFamilyName(Parcel parcel, int field) {
        return ParcelReader.readString(parcel, field);
    }

    public static int readVersion(Parcel parcel, int field) {
        return ParcelReader.readIntField(parcel, field);
    }

    public static String readId(Parcel parcel, int field) {
        return ParcelReader.readString(parcel, field);
    }

    public static String readStringValue(Parcel parcel, int field) {
        return ParcelReader.readString(parcel, field);
    }

    public static int readFieldHeader(Parcel parcel) {
        return ParcelReader.readRawInt(parcel);
    }

    public static int readHeader(Parcel parcel) {
        return ParcelReader.readObjectHeader(parcel);
    }

    public static int getFieldId(int field) {
        return ParcelReader.getFieldId(field);
    }

    public static void finishHeader(Parcel parcel, int field) {
        ParcelReader.enforceFieldEnd(parcel, field);
    }
}
