/*
 * Escapes text for use inside a JSON string literal. One regex finds each character that needs a
 * backslash, and every match is rewritten through Matcher.appendReplacement into a buffer, after
 * which appendTail adds the remaining text. The buffer is created only at the first match, so text
 * with nothing to escape comes back as the same instance. All the append helpers make the same
 * call; only the replacement string passed to them differs.
 */
package unnamed;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class JsonEscaper {
    static {
        // The pattern compiled here is not kept.
        compileRegex("\\\\.");
    }

    /**
     * Matches a single character: backslash, double quote, forward slash, backspace, form feed,
     * newline, carriage return or tab. Other control characters do not match and pass through
     * unchanged.
     */
    public static final Pattern escapePattern = compilePattern("[\\\\\"/\b\f\n\r\t]");

    public static String escape(String text) {
        // TextUtils.isEmpty is true for both null and the empty string, so either one is returned
        // unchanged.
        if (isEmpty(text)) {
            return text;
        } else {
            Matcher matcher = matcher(escapePattern, text);
            // Stays null until the first match. The loop's update step copies next back into
            // buffer after each pass.
            StringBuffer buffer = null;

            StringBuffer current;
            StringBuffer next;
            for (; find(matcher); buffer = next) {
                current = buffer;
                if (buffer == null) {
                    current = new StringBuffer();
                }

                // Each match is exactly one character, so its first char selects the replacement.
                char c = charAtIndex(group(matcher), 0);
                switch (c) {
                    case '\b':
                        // Replacement strings are parsed again by appendReplacement, where two
                        // backslashes stand for one literal backslash. The Java literal here is
                        // the replacement text of two backslashes then b, which writes a single
                        // backslash followed by b.
                        appendBackspace(matcher, current, "\\\\b");
                        next = current;
                        break;
                    case '\t':
                        appendTab(matcher, current, "\\\\t");
                        next = current;
                        break;
                    case '\n':
                        appendNewline(matcher, current, "\\\\n");
                        next = current;
                        break;
                    case '\f':
                        appendFormFeed(matcher, current, "\\\\f");
                        next = current;
                        break;
                    case '\r':
                        appendCarriageReturn(matcher, current, "\\\\r");
                        next = current;
                        break;
                    default:
                        switch (c) {
                            case '"':
                                // The replacement text works out to an escaped backslash then an
                                // escaped quote, so the output gets a backslash then a quote: a"b
                                // becomes a\"b.
                                appendQuote(matcher, current, "\\\\\\\"");
                                next = current;
                                break;
                            case '\\':
                                // The replacement text holds four backslashes, which
                                // appendReplacement writes as two, so each input backslash is
                                // doubled.
                                appendBackslash(matcher, current, "\\\\\\\\");
                                next = current;
                                break;
                            // No match of escapePattern reaches this case. If one did, nothing
                            // would be appended here, and the next appendReplacement or appendTail
                            // would copy the character as it is.
                            default:
                                next = current;
                                break;
                            case '/':
                                // A forward slash becomes \/, an escape that JSON accepts.
                                appendSlash(matcher, current, "\\\\/");
                                next = current;
                        }
                }
            }

            // A null buffer means the loop never matched, so the input instance itself is
            // returned.
            if (buffer == null) {
                return text;
            } else {
                // Without this step the output would end at the last escaped character. For a,
                // tab, b: a and the escaped tab come from appendReplacement, and the trailing b
                // comes from here.
                appendTail(matcher, buffer);
                text = bufferToString(buffer);
                return text;
            }
        }
    }

    public static Matcher appendBackslash(Matcher matcher, StringBuffer buffer, String replacement) {
        return matcher.appendReplacement(buffer, replacement);
    }

    public static Matcher appendBackspace(Matcher matcher, StringBuffer buffer, String replacement) {
        return matcher.appendReplacement(buffer, replacement);
    }

    public static Matcher appendCarriageReturn(Matcher matcher, StringBuffer buffer, String replacement) {
        return matcher.appendReplacement(buffer, replacement);
    }

    public static Matcher appendFormFeed(Matcher matcher, StringBuffer buffer, String replacement) {
        return matcher.appendReplacement(buffer, replacement);
    }

    public static Matcher appendNewline(Matcher matcher, StringBuffer buffer, String replacement) {
        return matcher.appendReplacement(buffer, replacement);
    }

    public static Matcher appendQuote(Matcher matcher, StringBuffer buffer, String replacement) {
        return matcher.appendReplacement(buffer, replacement);
    }

    public static Matcher appendSlash(Matcher matcher, StringBuffer buffer, String replacement) {
        return matcher.appendReplacement(buffer, replacement);
    }

    public static Matcher appendTab(Matcher matcher, StringBuffer buffer, String replacement) {
        return matcher.appendReplacement(buffer, replacement);
    }

    public static StringBuffer appendTail(Matcher matcher, StringBuffer buffer) {
        return matcher.appendTail(buffer);
    }

    public static String bufferToString(StringBuffer buffer) {
        return buffer.toString();
    }

    public static char charAtIndex(String text, int index) {
        return text.charAt(index);
    }

    public static Pattern compilePattern(String regex) {
        return Pattern.compile(regex);
    }

    public static Pattern compileRegex(String regex) {
        return Pattern.compile(regex);
    }

    public static boolean find(Matcher matcher) {
        return matcher.find();
    }

    public static String group(Matcher matcher) {
        return matcher.group();
    }

    public static boolean isEmpty(CharSequence sequence) {
        return TextUtils.isEmpty(sequence);
    }

    public static Matcher matcher(Pattern pattern, CharSequence sequence) {
        return pattern.matcher(sequence);
    }
}
