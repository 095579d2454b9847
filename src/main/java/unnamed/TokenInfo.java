/*
 * Parses and writes a token record and decides when the token must be fetched again: after seven
 * days, or when the app version changes.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A stored token with the app version it was got for and when: stored as JSON
 * {token, appVersion, timestamp}; a bare string is a token stored without them.
 */
public final class TokenInfo {
    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, which is one week.
     */
    public static final long REFRESH_PERIOD_MILLIS = 7L * 24 * 60 * 60 * 1000;

    public final String token;
    public final String appVersion;
    public final long timestamp;

    public TokenInfo(String token, String appVersion, long timestamp) {
        this.token = token;
        this.appVersion = appVersion;
        this.timestamp = timestamp;
    }

    public static TokenInfo parse(String stored) {
        if (stored == null) {
            return null;
        }
        // A bare string becomes a token with a null appVersion and timestamp 0, so needsRefresh
        // always answers true for it.
        if (!stored.startsWith("{")) {
            return new TokenInfo(stored, null, 0);
        }
        try {
            JSONObject json = new JSONObject(stored);
            return new TokenInfo(json.getString("token"), json.getString("appVersion"), json.getLong("timestamp"));
        } catch (JSONException e) {
            // A missing key or malformed JSON returns null, the same result as no stored value.
            return null;
        }
    }

    public static String encode(String token, String appVersion, long timestamp) {
        try {
            return new JSONObject().put("token", token).put("appVersion", appVersion).put("timestamp", timestamp).toString();
        } catch (JSONException e) {
            return null;
        }
    }

    public boolean needsRefresh(String currentAppVersion) {
        // Example: a timestamp of 1,000,000 needs a refresh once the clock passes 605,800,000. A
        // null currentAppVersion throws NullPointerException.
        return System.currentTimeMillis() > timestamp + REFRESH_PERIOD_MILLIS || !currentAppVersion.equals(appVersion);
    }
}
