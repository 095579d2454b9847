/*
 * Null-safe wrappers around Android Base64.encodeToString. Each public encoder returns null for
 * null input and otherwise passes a fixed flag set to a one-line delegate.
 */
package unnamed;

import android.util.Base64;

public final class Base64Util {

    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        // Flag 0 is DEFAULT: the standard alphabet with padding, and a line break every 76
        // characters plus a trailing newline.
        return encodeBase64Flags(data, 0);
    }

    public static String encodeUrlSafe(byte[] data) {
        if (data == null) {
            return null;
        }
        // Flag 10 is URL_SAFE | NO_WRAP. '-' and '_' replace '+' and '/', there are no line
        // breaks, and padding is kept.
        return encodeBase64UrlSafeFlags(data, 10);
    }

    public static String encodeUrlSafeNoPadding(byte[] data) {
        if (data == null) {
            return null;
        }
        // Flag 11 adds NO_PADDING to 10, so one input byte gives 2 characters instead of 4.
        return encodeBase64NoPaddingFlags(data, 11);
    }

    public static String encodeBase64Flags(byte[] data, int flags) {
        return Base64.encodeToString(data, flags);
    }

    public static String encodeBase64UrlSafeFlags(byte[] data, int flags) {
        return Base64.encodeToString(data, flags);
    }

    public static String encodeBase64NoPaddingFlags(byte[] data, int flags) {
        return Base64.encodeToString(data, flags);
    }
}
