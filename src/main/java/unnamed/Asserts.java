/*
 * Guards code that must, or must not, run on the main thread, plus a null check. Each thread check
 * compares the current Thread with the main Looper's Thread. On failure, it builds a log line
 * naming both threads, writes it with Log.e and throws IllegalStateException. Every platform call,
 * conversion, length, append and log step goes through its own one-line static helper. The two
 * checks use separate but identical helpers, so a change to one check's wording or logging must be
 * made in that check's own helpers.
 */
package unnamed;

import android.os.Looper;
import android.util.Log;

/**
 * Thread and null assertions. Thread assertions log details under the "Asserts" tag, then throw
 * IllegalStateException with the caller's message.
 */
public final class Asserts {
    /**
     * A null reference raises IllegalArgumentException, not NullPointerException.
     */
    public static void checkNotNull(Object reference) {
        // Only null is rejected; any other object passes and nothing is returned.
        if (reference == null) {
            throw new IllegalArgumentException("null reference");
        }
    }

    /**
     * Fails when the calling thread is the main looper's thread.
     */
    public static void checkNotMainThread(String message) {
        // Compares Thread objects by identity, not by name.
        if (getThreadOfLooper(getMainLooperForCheck()) == currentThreadForCheck()) {
            // Only reached on the main thread, so current and main name the same Thread; both
            // still go into the log line.
            String current = stringOfName(currentThreadForNotMainLog());
            String main = stringOfTargetThread(getThreadOf(getMainLooperForAssert()));
            // 56 is the fixed text length. "checkNotMainThread: current thread " is 35 chars, " IS
            // the main thread " is 20 and "!" is 1.
            StringBuilder sb = new StringBuilder(lengthOfNotMainName(stringOfNotMain(current)) + 56 + lengthOfNotMainThread(stringOfMainForLength(main)));
            // The builder was sized to the exact final length. With thread strings of 20 and 30
            // characters, the capacity is 20 + 56 + 30 = 106, so the builder never grows.
            appendNotMainPrefix(sb, "checkNotMainThread: current thread ");
            appendCurrentName(sb, current);
            appendIsMainThread(sb, " IS the main thread ");
            appendMainName(sb, main);
            appendExclaim(sb, "!");
            logAssert("Asserts", buildNotMainMessage(sb));
            // The thrown message is the caller's, and the logged text holds the thread names.
            throw new IllegalStateException(message);
        }
    }

    /**
     * Fails when the calling thread is anything other than the main looper's thread.
     */
    public static void checkMainThread(String message) {
        // Identity comparison again: any thread that is not the main looper's Thread fails,
        // whatever its name.
        if (getThreadOfMainLooper(getMainLooperForNotCheck()) != currentThread()) {
            // Each Thread is turned into text with String.valueOf, which gives Thread.toString
            // rather than the bare name.
            String current = stringOfCurrentThread(currentThreadForLog());
            String main = stringOfMainThread(getThreadOfMain(getMainLooperForLog()));
            // 57 is the fixed text length. "checkMainThread: current thread " is 32 chars, " IS
            // NOT the main thread " is 24 and "!" is 1.
            StringBuilder sb = new StringBuilder(lengthOfName(stringOfCurrent(current)) + 57 + lengthOfMainName(stringOfMainLength(main)));
            // Same sizing as in checkNotMainThread: strings of 20 and 30 characters give 20 + 57 +
            // 30 = 107, the exact final length.
            appendMainPrefix(sb, "checkMainThread: current thread ");
            appendThreadName(sb, current);
            appendNotMainSuffix(sb, " IS NOT the main thread ");
            appendThreadDetail(sb, main);
            appendBang(sb, "!");
            // The log step comes before the throw, so the thread details are recorded even when
            // the exception is caught.
            logPreconditionFailure("Asserts", buildMainMessage(sb));
            throw new IllegalStateException(message);
        }
    }

    /**
     * Each helper from here down wraps one call: Looper.getMainLooper, Looper.getThread,
     * Thread.currentThread, String.valueOf, String.length, StringBuilder.append or Log.e.
     */
    public static Looper getMainLooperForCheck() {
        return Looper.getMainLooper();
    }

    public static Looper getMainLooperForLog() {
        return Looper.getMainLooper();
    }

    public static Thread getThreadOfLooper(Looper looper) {
        return looper.getThread();
    }

    public static String buildMainMessage(StringBuilder sb) {
        return sb.toString();
    }

    public static int logPreconditionFailure(String tag, String message) {
        // Returns Log.e's count of bytes written; the checks ignore it.
        return Log.e(tag, message);
    }

    public static Looper getMainLooperForNotCheck() {
        return Looper.getMainLooper();
    }

    public static Thread getThreadOfMainLooper(Looper looper) {
        return looper.getThread();
    }

    public static Looper getMainLooperForAssert() {
        return Looper.getMainLooper();
    }

    public static String buildNotMainMessage(StringBuilder sb) {
        return sb.toString();
    }

    public static int logAssert(String tag, String message) {
        return Log.e(tag, message);
    }

    public static Thread getThreadOf(Looper looper) {
        return looper.getThread();
    }

    public static Thread currentThread() {
        return Thread.currentThread();
    }

    public static Thread currentThreadForLog() {
        return Thread.currentThread();
    }

    public static Thread currentThreadForCheck() {
        return Thread.currentThread();
    }

    public static Thread currentThreadForNotMainLog() {
        return Thread.currentThread();
    }

    public static Thread getThreadOfMain(Looper looper) {
        return looper.getThread();
    }

    public static int lengthOfMainName(String text) {
        // Throws NullPointerException on null text, though the checks only pass String.valueOf
        // results, which are never null.
        return text.length();
    }

    public static String stringOfCurrentThread(Object obj) {
        return String.valueOf(obj);
    }

    public static int lengthOfName(String text) {
        return text.length();
    }

    public static String stringOfName(Object obj) {
        return String.valueOf(obj);
    }

    public static int lengthOfNotMainName(String text) {
        return text.length();
    }

    public static int lengthOfNotMainThread(String text) {
        return text.length();
    }

    public static String stringOfTargetThread(Object obj) {
        return String.valueOf(obj);
    }

    public static String stringOfNotMain(Object obj) {
        return String.valueOf(obj);
    }

    public static String stringOfMainForLength(Object obj) {
        return String.valueOf(obj);
    }

    public static String stringOfMainLength(Object obj) {
        return String.valueOf(obj);
    }

    public static String stringOfMainThread(Object obj) {
        return String.valueOf(obj);
    }

    public static String stringOfCurrent(Object obj) {
        return String.valueOf(obj);
    }

    public static StringBuilder appendMainPrefix(StringBuilder sb, String text) {
        return sb.append(text);
    }

    public static StringBuilder appendMainName(StringBuilder sb, String text) {
        return sb.append(text);
    }

    public static StringBuilder appendNotMainSuffix(StringBuilder sb, String text) {
        return sb.append(text);
    }

    public static StringBuilder appendThreadName(StringBuilder sb, String text) {
        return sb.append(text);
    }

    public static StringBuilder appendBang(StringBuilder sb, String text) {
        return sb.append(text);
    }

    public static StringBuilder appendCurrentName(StringBuilder sb, String text) {
        return sb.append(text);
    }

    public static StringBuilder appendNotMainPrefix(StringBuilder sb, String text) {
        return sb.append(text);
    }

    public static StringBuilder appendThreadDetail(StringBuilder sb, String text) {
        return sb.append(text);
    }

    public static StringBuilder appendIsMainThread(StringBuilder sb, String text) {
        return sb.append(text);
    }

    public static StringBuilder appendExclaim(StringBuilder sb, String text) {
        return sb.append(text);
    }
}
