/*
 * Exception carrying a map from ApiKey to ConnectionResult, whose message summarises every entry.
 * getMessage walks the map's key set once and adds a "name: result" string for each key to a list.
 * It then picks one of two fixed prefixes depending on whether any result passed isSuccess, and
 * joins the entries with "; ". The many one-line static helpers each wrap a single library call
 * (keySet, append, String.valueOf, TextUtils.join) and hold no state.
 */
package unnamed;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AvailabilityException extends Exception {
    /**
     * Stored as passed, not copied, and read again on every getMessage call, so later changes to
     * the map show up in the message.
     */
    public final ArrayMap<ApiKey<?>, ConnectionResult> results;

    public AvailabilityException(ArrayMap<ApiKey<?>, ConnectionResult> results) {
        this.results = results;
    }

    @Override // java.lang.Throwable
    public String getMessage() {
        ArrayList<String> parts = new ArrayList<>();
        // Starts true and is cleared by the first entry whose result passes isSuccess. An empty
        // map leaves it true, which gives the "None of the queried APIs are available. " prefix
        // with nothing after it.
        boolean allUnavailable = true;
        Iterator it = iteratorOf(getKeys(this.results));
        while (hasNext(it)) {
            ApiKey<?> key = (ApiKey) nextKey(it);
            ConnectionResult value = (ConnectionResult) lookup(this.results, key);
            if (isSuccess(value)) {
                allUnavailable = false;
            }
            String apiName = getApiName(key);
            String valueString = toResultString(value);
            // Capacity is the name length plus 2 for ": " plus the result-string length. An API
            // named "Maps" (4 chars) with a 20-char result string reserves 26 chars, exactly the
            // entry's size.
            StringBuilder entry = new StringBuilder(lengthOfKey(toKeyString(apiName)) + 2 + lengthOfValue(toStringSafe(valueString)));
            appendKey(entry, apiName);
            appendSeparator(entry, ": ");
            appendValue(entry, valueString);
            addToList(parts, buildEntry(entry));
        }
        StringBuilder sb = new StringBuilder();
        if (allUnavailable) {
            appendNoneAvailablePrefix(sb, "None of the queried APIs are available. ");
        } else {
            appendSomeUnavailablePrefix(sb, "Some of the queried APIs are unavailable. ");
        }
        // Entries appear in the map's key-set iteration order. With two keys where one passed, the
        // message reads "Some of the queried APIs are unavailable. " followed by "A: ...; B: ...".
        appendDetails(sb, joinMessages("; ", parts));
        return buildMessage(sb);
    }

    public static boolean isSuccess(ConnectionResult connectionResult) {
        return connectionResult.r();
    }

    public static Set getKeys(ArrayMap map) {
        return map.keySet();
    }

    public static Object lookup(ArrayMap map, Object key) {
        return map.get(key);
    }

    public static Object nextKey(Iterator iterator) {
        return iterator.next();
    }

    public static Iterator iteratorOf(Set set) {
        return set.iterator();
    }

    public static boolean hasNext(Iterator iterator) {
        return iterator.hasNext();
    }

    public static StringBuilder appendSeparator(StringBuilder sb, String text) {
        return sb.append(text);
    }

    public static String getApiName(ApiKey key) {
        return key.getApiName();
    }

    public static StringBuilder appendKey(StringBuilder sb, String text) {
        return sb.append(text);
    }

    public static String toKeyString(Object obj) {
        return String.valueOf(obj);
    }

    public static String toResultString(Object obj) {
        return String.valueOf(obj);
    }

    public static String toStringSafe(Object obj) {
        return String.valueOf(obj);
    }

    public static int lengthOfKey(String text) {
        return text.length();
    }

    public static int lengthOfValue(String text) {
        return text.length();
    }

    public static String buildEntry(StringBuilder sb) {
        return sb.toString();
    }

    public static String buildMessage(StringBuilder sb) {
        return sb.toString();
    }

    public static boolean addToList(List list, Object obj) {
        return list.add(obj);
    }

    public static StringBuilder appendValue(StringBuilder sb, String text) {
        return sb.append(text);
    }

    public static String joinMessages(CharSequence charSequence, Iterable iterable) {
        return TextUtils.join(charSequence, iterable);
    }

    public static StringBuilder appendDetails(StringBuilder sb, String text) {
        return sb.append(text);
    }

    public static StringBuilder appendNoneAvailablePrefix(StringBuilder sb, String text) {
        return sb.append(text);
    }

    public static StringBuilder appendSomeUnavailablePrefix(StringBuilder sb, String text) {
        return sb.append(text);
    }
}
