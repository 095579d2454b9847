/*
 * Looks up a stored token for one subtype in a private SharedPreferences file, and falls back to a
 * fingerprint derived from a stored RSA public key. The constructor opens the preferences and
 * resolves the subtype once. It uses the ServiceContext preference store's subtype or, if that is
 * absent, a field of its app id. getInstanceId tries the cached token first and the key
 * fingerprint second. findToken probes keys built from the subtype, '|' and each suffix in turn.
 * Token and key reads run while holding the lock on the preferences object.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.X509EncodedKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class InstanceIdStore2 {
    /**
     * findToken tries these in array order, and the first key with a non-empty value wins, so the
     * order sets priority.
     */
    public static final String[] suffixes = new String[]{"*", "", "GCM", ""};
    /**
     * This is also the lock object. Context.getSharedPreferences returns one shared instance per
     * file name in a process, so every instance of this class synchronizes on the same monitor.
     */
    public final SharedPreferences preferences;
    public final String subtype;

    public InstanceIdStore2(ServiceContext serviceContext) {
        this.preferences = openPreferences(getContext(serviceContext), "com.google.android.gms.appid", Context.MODE_PRIVATE);
        // The subtype is fixed here, so later changes to the preference store do not reach this
        // instance.
        this.subtype = resolveSubtype(serviceContext);
    }

    public static String readSubtype(ServiceContext serviceContext) {
        PreferenceStore primaryStore = getPrimaryStore(serviceContext);
        String storedSubtype = getStoredSubtype(primaryStore);
        if (storedSubtype != null) {
            return storedSubtype;
        }
        // An app id that starts with neither 1: nor 2: is returned as the subtype unchanged.
        String usualSubType = getStoredInstanceId(getSecondaryStore(serviceContext));
        if (!hasVersionOnePrefix(usualSubType, "1:") && !hasVersionTwoPrefix(usualSubType, "2:")) {
            return usualSubType;
        }
        // Values of the form "1:..." or "2:..." carry the subtype in their second field.
        String[] split = splitString(usualSubType, ":");
        // For example, 1:123:android:abc splits into four fields and gives 123. split takes a
        // regex and drops trailing empty fields, so 1:123:android: yields three fields and returns
        // null.
        if (split.length != 4) {
            return null;
        }
        usualSubType = split[1];
        // For example, 1::android:abc has an empty second field, which is turned into null instead
        // of being returned.
        if (isEmptyValue(usualSubType)) {
            usualSubType = null;
        }
        return usualSubType;
    }

    public static String computeKeyFingerprint(PublicKey publicKey) {
        byte[] publicKeyBytes = getPublicKeyBytes(publicKey);
        try {
            // SHA-1 produces a 20-byte digest of the key's encoded form.
            byte[] digest = computeDigest(getMessageDigest("SHA1"), publicKeyBytes);
            // Force the high nibble of the first byte to 0x7.
            digest[0] = (byte) ((((digest[0] & 15) + 112) & 255) & 255);
            // Only the first 8 of the 20 bytes are encoded. Flag 11 means URL_SAFE, NO_WRAP and
            // NO_PADDING, so 8 bytes give 11 characters.
            return encodeBase64Range(digest, 0, 8, 11);
        } catch (NoSuchAlgorithmException e) {
            logWarningMessage("ContentValues", "Unexpected error, device missing required algorithms");
            return null;
        }
    }

    /**
     * Joins a fixed prefix, str, '|' and str2. For example, subtype 123 with suffix GCM ends in
     * 123|GCM. StringBuilder appends a null subtype as the text null.
     */
    public final String buildKey(String str, String str2) {
        StringBuilder stringBuilder = new StringBuilder();
        appendEmptyPrefix(stringBuilder, "");
        appendFirstPart(stringBuilder, str);
        appendSeparator(stringBuilder, "|");
        appendLastPart(stringBuilder, str2);
        return toStringValue(stringBuilder);
    }

    public final String parseJsonToken(String str) {
        try {
            // getString throws JSONException when the token field is missing, so such JSON also
            // yields null, just like malformed JSON.
            return getJsonString(new JSONObject(str), "token");
        } catch (JSONException e) {
            return null;
        }
    }

    public final PublicKey parsePublicKey(String str) {
        try {
            // The stored value is decoded as URL-safe Base64 and parsed as an X.509-encoded RSA
            // public key.
            byte[] decode = decodeBase64(str, Base64.URL_SAFE);
            return generatePublicKey(getKeyFactory("RSA"), new X509EncodedKeySpec(decode));
        } catch (IllegalArgumentException | InvalidKeySpecException | NoSuchAlgorithmException e) {
            StringBuilder builder = new StringBuilder();
            appendText(builder, "Invalid key stored ");
            appendObject(builder, e);
            logWarning("ContentValues", builderToString(builder));
            return null;
        }
    }

    public String getInstanceId() {
        String findToken;
        // Holding the lock across both lookups keeps them consistent. The callees lock the same
        // object again, which Java's reentrant monitors allow.
        synchronized (this.preferences) {
            findToken = fetchCachedToken(this);
            if (findToken == null) {
                // The key fingerprint is used only when no cached token is stored.
                findToken = fetchStoredKeyFingerprint(this);
            }
        }
        return findToken;
    }

    public final String getCachedToken() {
        String string;
        synchronized (this.preferences) {
            // Returns null when nothing is stored under this key.
            string = readString(this.preferences, "", null);
        }
        return string;
    }

    public final String getStoredKeyFingerprint() {
        synchronized (this.preferences) {
            // With no stored key there is no fingerprint. A stored key that parsePublicKey cannot
            // parse also yields null.
            String string = readPreference(this.preferences, "", null);
            if (string != null) {
                PublicKey parseStoredKey = parseStoredKey(this, string);
                if (parseStoredKey == null) {
                    return null;
                }
                return getKeyFingerprint(parseStoredKey);
            }
        }
        return null;
    }

    public String findToken() {
        String result;
        synchronized (this.preferences) {
            // Each suffix builds a key from this.subtype. Missing and empty values are skipped so
            // later suffixes still get a chance.
            for (String str : suffixes) {
                result = buildKeyFor(this, this.subtype, str);
                String str2 = readStoredString(this.preferences, result, null);
                if (str2 != null) {
                    if (!isEmptyString(str2)) {
                        result = str2;
                        // Values starting with { are treated as JSON and reduced to their token
                        // field, while other values are returned as stored. A JSON value that
                        // fails to parse returns null at once, and later suffixes are not tried.
                        if (startsWithPrefix(str2, "{")) {
                            result = parseTokenFor(this, str2);
                        }
                        return result;
                    }
                }
            }
            return null;
        }
    }

    public static boolean startsWithPrefix(String str, String str2) {
        return str.startsWith(str2);
    }

    public static PreferenceStore getPrimaryStore(ServiceContext serviceContext) {
        return serviceContext.getPreferenceStore();
    }

    public static boolean isEmptyString(String str) {
        return str.isEmpty();
    }

    public static String builderToString(StringBuilder stringBuilder) {
        return stringBuilder.toString();
    }

    public static byte[] computeDigest(MessageDigest messageDigest, byte[] bArr) {
        return messageDigest.digest(bArr);
    }

    public static String readString(SharedPreferences sharedPreferences, String str, String str2) {
        return sharedPreferences.getString(str, str2);
    }

    public static StringBuilder appendEmptyPrefix(StringBuilder stringBuilder, String str) {
        return stringBuilder.append(str);
    }

    public static String parseTokenFor(InstanceIdStore2 instanceIdStore2, String str) {
        return instanceIdStore2.parseJsonToken(str);
    }

    public static Context getContext(ServiceContext serviceContext) {
        return serviceContext.getContext();
    }

    public static PreferenceStore getSecondaryStore(ServiceContext serviceContext) {
        return serviceContext.getPreferenceStore();
    }

    public static byte[] decodeBase64(String str, int i) {
        return Base64.decode(str, i);
    }

    public static int logWarning(String str, String str2) {
        return Log.w(str, str2);
    }

    public static StringBuilder appendSeparator(StringBuilder stringBuilder, String str) {
        return stringBuilder.append(str);
    }

    public static String getKeyFingerprint(PublicKey publicKey) {
        return computeKeyFingerprint(publicKey);
    }

    public static StringBuilder appendObject(StringBuilder stringBuilder, Object obj) {
        return stringBuilder.append(obj);
    }

    public static String fetchCachedToken(InstanceIdStore2 instanceIdStore2) {
        return instanceIdStore2.getCachedToken();
    }

    public static StringBuilder appendText(StringBuilder stringBuilder, String str) {
        return stringBuilder.append(str);
    }

    public static MessageDigest getMessageDigest(String str) throws NoSuchAlgorithmException {
        return MessageDigest.getInstance(str);
    }

    public static String[] splitString(String str, String str2) {
        return str.split(str2);
    }

    public static String toStringValue(StringBuilder stringBuilder) {
        return stringBuilder.toString();
    }

    public static StringBuilder appendLastPart(StringBuilder stringBuilder, String str) {
        return stringBuilder.append(str);
    }

    public static String readStoredString(SharedPreferences sharedPreferences, String str, String str2) {
        return sharedPreferences.getString(str, str2);
    }

    /**
     * Encodes i2 bytes starting at offset i using flags i3.
     */
    public static String encodeBase64Range(byte[] bArr, int i, int i2, int i3) {
        return Base64.encodeToString(bArr, i, i2, i3);
    }

    public static boolean isEmptyValue(String str) {
        return str.isEmpty();
    }

    public static String fetchStoredKeyFingerprint(InstanceIdStore2 instanceIdStore2) {
        return instanceIdStore2.getStoredKeyFingerprint();
    }

    public static PublicKey generatePublicKey(KeyFactory keyFactory, KeySpec keySpec) throws InvalidKeySpecException {
        return keyFactory.generatePublic(keySpec);
    }

    public static int logWarningMessage(String str, String str2) {
        return Log.w(str, str2);
    }

    public static boolean hasVersionOnePrefix(String str, String str2) {
        return str.startsWith(str2);
    }

    public static byte[] getPublicKeyBytes(PublicKey publicKey) {
        return publicKey.getEncoded();
    }

    public static boolean hasVersionTwoPrefix(String str, String str2) {
        return str.startsWith(str2);
    }

    public static SharedPreferences openPreferences(Context context, String str, int i) {
        return context.getSharedPreferences(str, i);
    }

    public static String buildKeyFor(InstanceIdStore2 instanceIdStore2, String str, String str2) {
        return instanceIdStore2.buildKey(str, str2);
    }

    public static PublicKey parseStoredKey(InstanceIdStore2 instanceIdStore2, String str) {
        return instanceIdStore2.parsePublicKey(str);
    }

    public static String readPreference(SharedPreferences sharedPreferences, String str, String str2) {
        return sharedPreferences.getString(str, str2);
    }

    public static String getStoredSubtype(PreferenceStore preferenceStore) {
        return preferenceStore.getSubtype();
    }

    public static StringBuilder appendFirstPart(StringBuilder stringBuilder, String str) {
        return stringBuilder.append(str);
    }

    public static KeyFactory getKeyFactory(String str) throws NoSuchAlgorithmException {
        return KeyFactory.getInstance(str);
    }

    public static String resolveSubtype(ServiceContext serviceContext) {
        return readSubtype(serviceContext);
    }

    public static String getStoredInstanceId(PreferenceStore preferenceStore) {
        return preferenceStore.getAppId();
    }

    public static String getJsonString(JSONObject jSONObject, String str) throws JSONException {
        return jSONObject.getString(str);
    }
}
