/*
 * Guards that return the checked reference on success, so they can wrap an expression inline.
 * checkNotNull with a message goes through requireNonNull and messageOf, and requireNotNull goes
 * through checkNotNull, so the null-check overloads differ only in their message text.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Argument, state and thread checks. Null checks throw NullPointerException with the message's
 * text, state checks IllegalStateException, argument checks IllegalArgumentException.
 */
public class Preconditions {

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            // The one-argument form always uses the fixed text "null reference".
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, Object message) {
        return requireNonNull(reference, message);
    }

    public static <T> T requireNotNull(T reference) {
        return checkNotNull(reference);
    }

    public static String checkNotEmpty(String value, Object message) {
        // An empty string fails just like null, but a string of spaces passes.
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
        return value;
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            // Thrown with no message, so the exception's text is null.
            throw new IllegalStateException();
        }
    }

    public static void checkState(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            // Thrown with no message, so the exception's text is null.
            throw new IllegalArgumentException();
        }
    }

    public static void checkHandlerThread(Handler handler) {
        // Compares loopers, so any thread that runs the handler's Looper passes. A thread with no
        // Looper fails, because myLooper then returns null.
        if (Looper.myLooper() != handler.getLooper()) {
            throw new IllegalStateException("Must be called on the handler thread");
        }
    }

    public static void checkNotMainThread() {
        // Delegates to Asserts with a fixed message.
        Asserts.checkNotMainThread("Must not be called on the main application thread");
    }

    public static <T> T requireNonNull(final T nullable, final Object message) {
        if (nullable == null) {
            // A null message becomes the text "null".
            throw new NullPointerException(messageOf(message));
        }
        return nullable;
    }

    public static String messageOf(Object message) {
        // Called only on the failure path, so the message object's toString runs only when a check
        // fails and may be costly to build.
        return String.valueOf(message);
    }
}
