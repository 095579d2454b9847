/*
 * Reads cached sign-in accounts from a private SharedPreferences file through a single shared
 * instance built from the application context. The default lookup first reads an account id under
 * a fixed key. It then reads the JSON stored under "googleSignInAccount:" plus that id and parses
 * it into a GoogleSignInAccount. Every preference read goes through getStringLocked, which holds
 * the per-instance lock, while creating the instance is guarded by the separate static
 * instanceLock.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

public class GoogleSignInCache {
    /**
     * Created lazily by getInstance while instanceLock is held.
     */
    public static GoogleSignInCache instance;
    public static final Lock instanceLock = new ReentrantLock();
    /**
     * Serializes preference reads on this instance and is separate from instanceLock, which only
     * guards creating the instance.
     */
    public final Lock lock = new ReentrantLock();
    public final SharedPreferences preferences;

    public GoogleSignInCache(Context context) {
        preferences = openPreferences(context, "com.google.android.gms.signin", Context.MODE_PRIVATE);
    }

    public static GoogleSignInCache getInstance(Context context) {
        requireNonNull(context);
        lock(instanceLock);
        try {
            if (instance == null) {
                // Stores the application context, not the caller's, so the singleton does not keep
                // a short-lived context alive; later calls ignore their context argument.
                instance = new GoogleSignInCache(getApplicationContext(context));
            }
            return instance;
        } finally {
            // Released in finally so that a failure during construction does not leave the lock
            // held for later callers.
            unlock(instanceLock);
        }
    }

    public static String buildKey(String key, String value) {
        // The builder gets exactly the needed capacity: for key "googleSignInAccount" (19 chars)
        // and id "42" it is 19 + 1 + 2 = 22, producing "googleSignInAccount:42". String.valueOf
        // turns null into "null", so counting never throws.
        int capacity = lengthOfKey(stringOfKey(key)) + 1 + lengthOfValue(stringOfValue(value));
        StringBuilder builder = new StringBuilder(capacity);
        appendKey(builder, key);
        appendSeparator(builder, ":");
        appendValue(builder, value);
        return buildString(builder);
    }

    public GoogleSignInAccount getDefaultGoogleSignInAccount() {
        // The stored default value is used as an account id; when it is absent, null reaches
        // getSignInAccount, which then returns null.
        return readSignInAccount(this, readDefaultString(this, "defaultGoogleSignInAccount"));
    }

    public final GoogleSignInAccount getSignInAccount(String accountId) {
        // Null or empty ids return null without reading preferences.
        if (isEmpty(accountId)) {
            return null;
        }
        String json = readAccountString(this, buildKeyFor("googleSignInAccount", accountId));
        if (json != null) {
            try {
                return parseAccount(json);
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    public final String getStringLocked(String key) {
        lock(lock);
        try {
            // Returns null when the key is absent.
            return getString(preferences, key, null);
        } finally {
            unlock(lock);
        }
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static Object requireNonNull(Object value) {
        return Preconditions.checkNotNull(value);
    }

    public static SharedPreferences openPreferences(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }

    public static String getString(SharedPreferences preferences, String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public static Context getApplicationContext(Context context) {
        return context.getApplicationContext();
    }

    public static String stringOfKey(Object value) {
        return String.valueOf(value);
    }

    public static int lengthOfKey(String text) {
        return text.length();
    }

    public static StringBuilder appendKey(StringBuilder builder, String text) {
        return builder.append(text);
    }

    public static String stringOfValue(Object value) {
        return String.valueOf(value);
    }

    public static GoogleSignInAccount parseAccount(String json) throws JSONException {
        return GoogleSignInAccount.w(json);
    }

    public static int lengthOfValue(String text) {
        return text.length();
    }

    public static StringBuilder appendValue(StringBuilder builder, String text) {
        return builder.append(text);
    }

    public static StringBuilder appendSeparator(StringBuilder builder, String text) {
        return builder.append(text);
    }

    public static String buildString(StringBuilder builder) {
        return builder.toString();
    }

    public static String readDefaultString(GoogleSignInCache cache, String key) {
        return cache.getStringLocked(key);
    }

    public static String readAccountString(GoogleSignInCache cache, String key) {
        return cache.getStringLocked(key);
    }

    public static String buildKeyFor(String key, String value) {
        return buildKey(key, value);
    }

    public static GoogleSignInAccount readSignInAccount(GoogleSignInCache cache, String accountId) {
        return cache.getSignInAccount(accountId);
    }

    public static void lock(Lock target) {
        target.lock();
    }

    public static void unlock(Lock target) {
        target.unlock();
    }
}
