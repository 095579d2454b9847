/*
 * Maps a numeric id to text with String.valueOf, so equal ids always give equal strings and
 * different ids give different strings.
 */
package unnamed;

/**
 * Stand-in for the app's string-hiding runtime, whose data is not in the sources. The hidden
 * strings stay hidden: it decodes nothing and returns the id's own digits, the same text for the
 * same id, and never throws. An action compared with decode(id) is reached under that text; a step
 * that needs the hidden value ends where its caller's own error path takes it.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(long id) {
        // decode(42) returns "42", and a negative id keeps its minus sign.
        return String.valueOf(id);
    }
}
