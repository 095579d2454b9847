package com.google.android.gms.auth.api.signin;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.GoogleSignInAccountCreator;
import unnamed.ParcelWriter;

/**
 * Stand-in for Play services' GoogleSignInAccount (outside code): a signed-in account's
 * identity, tokens and granted scopes. Parcelled under the field ids that
 * GoogleSignInAccountCreator reads back; w() reads the same values from a JSON object.
 */
public class GoogleSignInAccount implements Parcelable {
    public static final Creator CREATOR = new GoogleSignInAccountCreator();

    /**
     * Unlike Play services' class, this stub has no getters for these values, so they can be read
     * back only through a parcel.
     */
    private final int version;
    private final String id;
    private final String idToken;
    private final String email;
    private final String displayName;
    private final Uri photoUrl;
    private final String serverAuthCode;
    private final long expirationSecs;
    private final String obfuscatedId;
    private final List<Scope> scopes;
    private final String givenName;
    private final String familyName;

    public GoogleSignInAccount(int version, String id, String idToken, String email, String displayName, Uri photoUrl,
                               String serverAuthCode, long expirationSecs, String obfuscatedId, List<Scope> scopes,
                               String givenName, String familyName) {
        this.version = version;
        this.id = id;
        this.idToken = idToken;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.serverAuthCode = serverAuthCode;
        this.expirationSecs = expirationSecs;
        this.obfuscatedId = obfuscatedId;
        this.scopes = scopes;
        this.givenName = givenName;
        this.familyName = familyName;
    }

    /** Reads an account stored as a JSON object under the constructor's parameter names. */
    public static GoogleSignInAccount w(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        List<Scope> scopes = new ArrayList<>();
        JSONArray array = o.optJSONArray("scopes");
        for (int i = 0; array != null && i < array.length(); i++) {
            scopes.add(new Scope(1, array.getString(i)));
        }
        String photoUrl = o.optString("photoUrl", null);
        return new GoogleSignInAccount(3, o.optString("id", null), o.optString("idToken", null),
                o.optString("email", null), o.optString("displayName", null),
                photoUrl == null ? null : Uri.parse(photoUrl), o.optString("serverAuthCode", null),
                o.optLong("expirationSecs"), o.optString("obfuscatedId", null), scopes,
                o.optString("givenName", null), o.optString("familyName", null));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int at = ParcelWriter.beginObjectBody(parcel);
        ParcelWriter.writeIntField(parcel, 1, version);
        ParcelWriter.writeStringField(parcel, 2, id, false);
        ParcelWriter.writeStringField(parcel, 3, idToken, false);
        ParcelWriter.writeStringField(parcel, 4, email, false);
        ParcelWriter.writeStringField(parcel, 5, displayName, false);
        ParcelWriter.writeParcelableField(parcel, 6, photoUrl, flags, false);
        ParcelWriter.writeStringField(parcel, 7, serverAuthCode, false);
        ParcelWriter.writeLongField(parcel, 8, expirationSecs);
        ParcelWriter.writeStringField(parcel, 9, obfuscatedId, false);
        ParcelWriter.writeParcelableListField(parcel, 10, scopes, false);
        ParcelWriter.writeStringField(parcel, 11, givenName, false);
        ParcelWriter.writeStringField(parcel, 12, familyName, false);
        ParcelWriter.finishObjectHeader(parcel, at);
    }
}
