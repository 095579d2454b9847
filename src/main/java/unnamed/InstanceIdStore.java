/*
 * Persists instance-ID state in a private SharedPreferences file, with tokens under keys
 * "<authority>|T|<scope>|<subtype>" and per-prefix creation times under "<prefix>|S|cre". The
 * constructor first checks for a marker file in the no-backup directory. When the marker is absent
 * and the preferences are not empty, it wipes the stored state through clearAll and then passes
 * the instance from getInstanceId to deleteInstanceId. Every public instance method except
 * readCreationTime is synchronized on the store, so the preferences and the creationTimes cache
 * change under one lock. Each write uses an editor committed synchronously, and the static
 * one-line wrappers just forward to platform, collection, Firebase or own-class calls.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class InstanceIdStore {
    public final Context context;
    /**
     * Backing store for every token and creation time, opened once in the constructor in private
     * mode and shared by all methods.
     */
    public final SharedPreferences preferences;
    /**
     * In-memory copy of creation times keyed by prefix. It is filled by getCreationTime and
     * emptied by clearAll. Because ArrayMap is not thread-safe, it is touched only inside
     * synchronized methods.
     */
    public final Map<String, Long> creationTimes = new ArrayMap<String, Long>();

    public InstanceIdStore(Context context) {
        this.context = context;
        this.preferences = openPrefs(context, "com.google.android.gms.appid", Context.MODE_PRIVATE);
        File noBackupDir = getNoBackupDir(context);
        File file = new File(noBackupDir, "com.google.android.gms.appid-no-backup");
        // A present marker means this install already ran the check, so nothing is cleared.
        if (fileExists(file)) {
            return;
        }
        // The marker file is missing while stored state exists: the data was restored from a backup.
        try {
            // createFile returns false if the marker appeared meanwhile. An empty store right
            // after creating the marker is a fresh install, so there is nothing to wipe in either
            // case.
            if (!createFile(file) || isEmptyStore(this)) {
                return;
            }
            logInfo("FirebaseInstanceId", "App restored, clearing state");
            // Local preferences and cache are cleared before the instance call, so the stale
            // tokens are gone whatever that call does.
            clearState(this);
            deleteInstanceId(getInstanceId());
        } catch (IOException e) {
            if (isLoggable("FirebaseInstanceId", Log.DEBUG)) {
                String valueOfMessage = valueOfMessage(getExceptionMessage(e));
                int lengthOfError = lengthOfError(valueOfMessage);
                // A null message becomes "null" through String.valueOf and is appended. An empty
                // message leaves the prefix alone.
                String concatMessage = lengthOfError != 0 ? concatMessage("Error creating file in no backup dir: ", valueOfMessage) : new String("Error creating file in no backup dir: ");
                logDebug("FirebaseInstanceId", concatMessage);
            }
        }
    }

    // Builds "<prefix>|S|<value>".
    public static String prefixedKey(String prefix, String value) {
        String valueOfKey = valueOfKey(prefix);
        int lengthOfValue = lengthOfValue(valueOfValue(value));
        // Presizes the builder exactly. For prefix "abc" and value "cre" the capacity is 3 + 3 + 3
        // = 9, matching "abc|S|cre".
        int lengthOfKey = lengthOfKey(valueOfKey) + 3 + lengthOfValue;
        StringBuilder sb = new StringBuilder(lengthOfKey);
        appendFirst(sb, prefix).append("|S|");
        appendSecond(sb, value);
        return finishBuild(sb);
    }

    /**
     * Looks up the key built by tokenKey and hands the stored string, or null when the key is
     * absent, to TokenInfo.parse.
     */
    public final synchronized TokenInfo getToken(String authority, String scope, String subtype) {
        SharedPreferences sharedPreferences = this.preferences;
        String tokenKeyForLookup = tokenKeyForLookup(authority, scope, subtype);
        String string = getStringOrNull(sharedPreferences, tokenKeyForLookup, null);
        return parseTokenInfo(string);
    }

    /**
     * Returns 0 both when no time is stored and when the stored text is not a valid long. Callers
     * therefore cannot tell those cases from a real zero. It is not synchronized itself and is
     * reached through getCreationTime under the lock.
     */
    public final long readCreationTime(String prefix) {
        SharedPreferences sharedPreferences = this.preferences;
        String creationKeyOf = creationKeyOf(prefix, "cre");
        String stringOrDefault = getStringOrDefault(sharedPreferences, creationKeyOf, null);
        if (stringOrDefault == null) {
            return 0;
        }
        try {
            return parseLong(stringOrDefault);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // Builds "<authority>|T|<scope>|<subtype>".
    public static String tokenKey(String authority, String scope, String subtype) {
        String valueOfTokenPart = valueOfTokenPart(authority);
        int lengthOfTokenKey = lengthOfTokenKey(valueOfTokenPart);
        String valueOfName = valueOfName(scope);
        int lengthOfDelimiter = lengthOfScope(valueOfName);
        String valueOfScope = valueOfScope(subtype);
        int lengthOfServiceName = lengthOfServiceName(valueOfScope);
        // The 4 counts "|T|" plus the single "|". For "a", "b", "c" the capacity is 1 + 4 + 1 + 1
        // = 7, matching "a|T|b|c".
        int i = lengthOfTokenKey + 4 + lengthOfDelimiter + lengthOfServiceName;
        StringBuilder sb = new StringBuilder(i);
        appendFirstPart(sb, authority).append("|T|");
        appendSecondPart(sb, scope).append("|");
        appendThirdPart(sb, subtype);
        return toBuiltString(sb);
    }

    /**
     * True only when the file holds no entries of any kind, tokens and creation times alike.
     */
    public final synchronized boolean isEmpty() {
        return mapIsEmpty(getAllEntries(this.preferences));
    }

    /**
     * Returns the first-seen time for a prefix. On the first call it stores the current time as a
     * decimal string. Later calls read the stored value back, so the time stays fixed until
     * clearAll. Either way the result is also cached in creationTimes.
     */
    public final synchronized long getCreationTime(String prefix) {
        long nowMillis;
        nowMillis = nowMillis();
        SharedPreferences sharedPreferences = this.preferences;
        String creationKeyFor = creationKeyFor(prefix, "cre");
        // A key holding unparsable text still counts as present here, so that path yields 0 from
        // readCreationTime rather than a fresh time.
        if (!hasKey(sharedPreferences, creationKeyFor)) {
            SharedPreferences.Editor openEditorForCreation = openEditorForCreation(this.preferences);
            openEditorForCreation.putString(buildCreationKey(prefix, "cre"), valueOfLong(nowMillis));
            commitEditor(openEditorForCreation);
        } else {
            nowMillis = readStoredTime(this, prefix);
        }
        putMapEntry(this.creationTimes, prefix, boxLong(nowMillis));
        return nowMillis;
    }

    /**
     * Stores the token together with appVersion and the current time, encoded by TokenInfo under
     * the tokenKey of the three identifying strings. An existing entry under the same key is
     * overwritten.
     */
    public final synchronized void saveToken(String authority, String scope, String subtype, String token, String appVersion) {
        long nowMillisAlt = nowMillisAlt();
        String encodeTokenValue = encodeTokenValue(token, appVersion, nowMillisAlt);
        // A null encoding leaves the stored token untouched.
        if (encodeTokenValue == null) {
            return;
        }
        SharedPreferences.Editor openEditor = openEditor(this.preferences);
        String key = tokenKey(authority, scope, subtype);
        openEditor.putString(key, encodeTokenValue);
        commitSave(openEditor);
    }

    /**
     * Removes every token stored for one authority, leaving creation times in place.
     */
    public final synchronized void deleteTokens(String prefix) {
        // The "|T|" suffix keeps prefixes from overlapping. Prefix "ab" yields "ab|T|", which
        // matches "ab|T|x|y" but not "abc|T|x|y" or the creation key "ab|S|cre".
        String concatTokenSuffix = concatTokenSuffix(valueOfPrefix(prefix), "|T|");
        SharedPreferences.Editor openEditorForWrite = openEditorForWrite(this.preferences);
        // Iterates the snapshot returned by getAll while removals collect in the editor, so the
        // loop never sees its own deletions.
        Set<String> keySet = keySet(getAllPrefEntries(this.preferences));
        Iterator<String> it = iteratorOf(keySet);
        while (iteratorHasNext(it)) {
            Object nextItem = nextItem(it);
            String storedKey = (String) nextItem;
            if (startsWith(storedKey, concatTokenSuffix)) {
                removeEntry(openEditorForWrite, storedKey);
            }
        }
        // One commit applies all collected removals together. With no matches it commits an empty
        // edit.
        commitRemovals(openEditorForWrite);
    }

    /**
     * Empties the cache and every preference entry, tokens and creation times alike.
     */
    public final synchronized void clearAll() {
        Map<String, Long> map = this.creationTimes;
        clearMap(map);
        SharedPreferences.Editor openEditorForClear = openEditorForClear(this.preferences);
        SharedPreferences.Editor openEditorForClear2 = openEditorForClear.clear();
        commitClear(openEditorForClear2);
    }

    public static String toBuiltString(StringBuilder builder) {
        return builder.toString();
    }

    public static long readStoredTime(InstanceIdStore store, String key) {
        return store.readCreationTime(key);
    }

    public static FirebaseInstanceId getInstanceId() {
        return FirebaseInstanceId.b();
    }

    public static long nowMillis() {
        return System.currentTimeMillis();
    }

    public static boolean isEmptyStore(InstanceIdStore store) {
        return store.isEmpty();
    }

    public static String concatMessage(String prefix, String value) {
        return prefix.concat(value);
    }

    public static File getNoBackupDir(Context context) {
        return ContextCompat.getNoBackupFilesDir(context);
    }

    public static boolean createFile(File file) throws IOException {
        // Returns false when the file already exists and throws IOException when it cannot be
        // created. The constructor relies on both outcomes.
        return file.createNewFile();
    }

    public static void clearState(InstanceIdStore store) {
        store.clearAll();
    }

    public static void deleteInstanceId(FirebaseInstanceId instance) {
        instance.x();
    }

    public static int logDebug(String tag, String message) {
        return Log.d(tag, message);
    }

    public static int logInfo(String tag, String message) {
        return Log.i(tag, message);
    }

    public static boolean commitSave(SharedPreferences.Editor editor) {
        // commit writes synchronously and reports success. Every write path in this class uses it.
        return editor.commit();
    }

    public static TokenInfo parseTokenInfo(String str) {
        return TokenInfo.parse(str);
    }

    public static SharedPreferences openPrefs(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }

    public static StringBuilder appendFirst(StringBuilder builder, String value) {
        return builder.append(value);
    }

    public static Object putMapEntry(Map map, Object key, Object value) {
        return map.put(key, value);
    }

    public static String tokenKeyForLookup(String authority, String scope, String subtype) {
        return tokenKey(authority, scope, subtype);
    }

    public static String buildTokenKey(String authority, String scope, String subtype) {
        return tokenKey(authority, scope, subtype);
    }

    public static String creationKeyOf(String prefix, String value) {
        return prefixedKey(prefix, value);
    }

    public static Long boxLong(long value) {
        return Long.valueOf(value);
    }

    public static boolean startsWith(String s, String prefix) {
        return s.startsWith(prefix);
    }

    public static Map getAllPrefEntries(SharedPreferences preferences) {
        return preferences.getAll();
    }

    public static int lengthOfError(String s) {
        return s.length();
    }

    public static boolean isLoggable(String tag, int level) {
        return Log.isLoggable(tag, level);
    }

    public static String valueOfKey(Object value) {
        return String.valueOf(value);
    }

    public static String valueOfLong(long value) {
        return String.valueOf(value);
    }

    public static Set keySet(Map map) {
        return map.keySet();
    }

    public static boolean hasKey(SharedPreferences preferences, String key) {
        return preferences.contains(key);
    }

    public static Iterator iteratorOf(Set set) {
        return set.iterator();
    }

    public static Map getAllEntries(SharedPreferences preferences) {
        return preferences.getAll();
    }

    public static String valueOfName(Object value) {
        return String.valueOf(value);
    }

    public static String valueOfValue(Object value) {
        return String.valueOf(value);
    }

    public static int lengthOfTokenKey(String s) {
        return s.length();
    }

    public static boolean commitRemovals(SharedPreferences.Editor editor) {
        return editor.commit();
    }

    public static SharedPreferences.Editor openEditor(SharedPreferences preferences) {
        return preferences.edit();
    }

    public static SharedPreferences.Editor removeEntry(SharedPreferences.Editor editor, String key) {
        return editor.remove(key);
    }

    public static void clearMap(Map map) {
        map.clear();
    }

    public static SharedPreferences.Editor clearEditor(SharedPreferences.Editor editor) {
        return editor.clear();
    }

    public static String getExceptionMessage(IOException e) {
        return e.getMessage();
    }

    public static boolean commitEditor(SharedPreferences.Editor editor) {
        return editor.commit();
    }

    public static String valueOfScope(Object value) {
        return String.valueOf(value);
    }

    public static int lengthOfKey(String s) {
        return s.length();
    }

    public static boolean iteratorHasNext(Iterator iterator) {
        return iterator.hasNext();
    }

    public static long parseLong(String s) {
        // Throws NumberFormatException on non-numeric text, which readCreationTime catches.
        return Long.parseLong(s);
    }

    public static Object nextItem(Iterator iterator) {
        return iterator.next();
    }

    public static int lengthOfServiceName(String s) {
        return s.length();
    }

    public static SharedPreferences.Editor openEditorForWrite(SharedPreferences preferences) {
        return preferences.edit();
    }

    public static String valueOfMessage(Object value) {
        return String.valueOf(value);
    }

    public static String encodeTokenValue(String token, String appVersion, long timestamp) {
        return TokenInfo.encode(token, appVersion, timestamp);
    }

    public static String creationKeyFor(String prefix, String value) {
        return prefixedKey(prefix, value);
    }

    public static StringBuilder appendSecond(StringBuilder builder, String value) {
        return builder.append(value);
    }

    public static boolean commitClear(SharedPreferences.Editor editor) {
        return editor.commit();
    }

    public static String buildCreationKey(String prefix, String value) {
        return prefixedKey(prefix, value);
    }

    public static String getStringOrNull(SharedPreferences preferences, String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public static boolean fileExists(File file) {
        return file.exists();
    }

    public static String valueOfPrefix(Object value) {
        return String.valueOf(value);
    }

    public static StringBuilder appendFirstPart(StringBuilder builder, String value) {
        return builder.append(value);
    }

    public static StringBuilder appendSecondPart(StringBuilder builder, String value) {
        return builder.append(value);
    }

    public static StringBuilder appendThirdPart(StringBuilder builder, String value) {
        return builder.append(value);
    }

    public static String finishBuild(StringBuilder builder) {
        return toBuiltString(builder);
    }

    public static String concatTokenSuffix(String s, String suffix) {
        return s.concat(suffix);
    }

    public static String valueOfTokenPart(Object value) {
        return String.valueOf(value);
    }

    public static String getStringOrDefault(SharedPreferences preferences, String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public static SharedPreferences.Editor putStringValue(SharedPreferences.Editor editor, String key, String value) {
        return editor.putString(key, value);
    }

    public static long nowMillisAlt() {
        return System.currentTimeMillis();
    }

    public static SharedPreferences.Editor putString(SharedPreferences.Editor editor, String key, String value) {
        return editor.putString(key, value);
    }

    public static SharedPreferences.Editor openEditorForCreation(SharedPreferences preferences) {
        return preferences.edit();
    }

    public static SharedPreferences.Editor openEditorForClear(SharedPreferences preferences) {
        return preferences.edit();
    }

    public static int lengthOfValue(String s) {
        return s.length();
    }

    public static int lengthOfScope(String s) {
        return s.length();
    }

    public static boolean mapIsEmpty(Map map) {
        return map.isEmpty();
    }

    public static StringBuilder appendKeySeparator(StringBuilder builder, String value) {
        return builder.append(value);
    }

    public static StringBuilder appendTokenSeparator(StringBuilder builder, String value) {
        return builder.append(value);
    }

    public static StringBuilder appendPartSeparator(StringBuilder builder, String value) {
        return builder.append(value);
    }

}
