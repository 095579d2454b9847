/*
 * Builds comma-separated text for arrays of each primitive type, of objects and of strings,
 * appending straight into a caller-supplied StringBuilder. Each appendX loop converts one element
 * with its xToString helper and writes it with its appendX helper, putting the separator helper's
 * "," before every element except the first, so nothing is added before the first value or after
 * the last. appendStrings also wraps each element in double quotes through appendOpenQuote and
 * appendCloseQuote. containsElement is a separate linear membership test that delegates equality
 * to equalsNullSafe.
 */
package unnamed;

/**
 * {@link String}-formatting arrays of values.
 */
public final class ArrayFormatter {

    /**
     * Scans from index 0 and returns true at the first element that equalsNullSafe matches with
     * target. A null array is given length 0, so the loop never runs and the result is false.
     */
    public static <T> boolean containsElement(T[] array, T target) {
        for (int j = 0, length = array != null ? array.length : 0; j < length; j++) {
            if (equalsNullSafe(array[j], target)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The separator goes in front of every element after index 0, so {1.5, 2.0} becomes "1.5,2.0"
     * and an empty array appends nothing; a null array throws NullPointerException at arr.length.
     */
    public static void appendDoubles(StringBuilder sb, double[] arr) {
        for (int i = 0, n = arr.length; i < n; i++) {
            if (i != 0) appendDoubleSeparator(sb, ",");
            appendDouble(sb, doubleToString(arr[i]));
        }
    }

    /**
     * Text comes from Float.toString, so 0.1f is written as "0.1".
     */
    public static void appendFloats(StringBuilder sb, float[] arr) {
        for (int i = 0, n = arr.length; i < n; i++) {
            if (i != 0) appendFloatSeparator(sb, ",");
            appendFloat(sb, floatToString(arr[i]));
        }
    }

    /**
     * For {1, -2, 3} this appends "1,-2,3"; the builder is changed in place and nothing is
     * returned.
     */
    public static void appendInts(StringBuilder sb, int[] arr) {
        for (int i = 0, n = arr.length; i < n; i++) {
            if (i != 0) appendIntSeparator(sb, ",");
            appendInt(sb, intToString(arr[i]));
        }
    }

    public static void appendLongs(StringBuilder sb, long[] arr) {
        for (int i = 0, n = arr.length; i < n; i++) {
            if (i != 0) appendLongSeparator(sb, ",");
            appendLong(sb, longToString(arr[i]));
        }
    }

    /**
     * Each element goes through objectToString, which calls toString() directly, so a null element
     * throws NullPointerException.
     */
    public static <T> void appendObjects(StringBuilder sb, T[] arr) {
        for (int i = 0, n = arr.length; i < n; i++) {
            if (i != 0) appendObjectSeparator(sb, ",");
            appendObject(sb, objectToString(arr[i]));
        }
    }

    public static void appendBooleans(StringBuilder sb, boolean[] arr) {
        for (int i = 0, n = arr.length; i < n; i++) {
            if (i != 0) appendBooleanSeparator(sb, ",");
            appendBoolean(sb, booleanToString(arr[i]));
        }
    }

    /**
     * Quotes go around every element, so {"a", "b"} appends "\"a\",\"b\"". The text between the
     * quotes is copied as-is, and a null element is appended by StringBuilder as the four
     * characters null.
     */
    public static void appendStrings(StringBuilder sb, String[] arr) {
        for (int i = 0, n = arr.length; i < n; i++) {
            if (i != 0) appendStringSeparator(sb, ",");
            appendOpenQuote(sb, "\"");
            appendString(sb, arr[i]);
            appendCloseQuote(sb, "\"");
        }
    }

    /**
     * The comparison is left entirely to ObjectUtils.equal. This is the only equality test
     * containsElement uses.
     */
    public static boolean equalsNullSafe(Object x, Object y) {
        return ObjectUtils.equal(x, y);
    }

    public static StringBuilder appendBoolean(StringBuilder sb, String s) {
        return sb.append(s);
    }

    public static String booleanToString(boolean x) {
        return Boolean.toString(x);
    }

    public static StringBuilder appendBooleanSeparator(StringBuilder sb, String s) {
        return sb.append(s);
    }

    public static StringBuilder appendDouble(StringBuilder sb, String s) {
        return sb.append(s);
    }

    /**
     * Double.toString switches to scientific notation for large or small magnitudes, so 1.0E7 is
     * written for ten million.
     */
    public static String doubleToString(double x) {
        return Double.toString(x);
    }

    public static StringBuilder appendDoubleSeparator(StringBuilder sb, String s) {
        return sb.append(s);
    }

    public static StringBuilder appendFloat(StringBuilder sb, String s) {
        return sb.append(s);
    }

    public static String floatToString(float x) {
        return Float.toString(x);
    }

    public static StringBuilder appendFloatSeparator(StringBuilder sb, String s) {
        return sb.append(s);
    }

    public static StringBuilder appendInt(StringBuilder sb, String s) {
        return sb.append(s);
    }

    public static String intToString(int x) {
        return Integer.toString(x);
    }

    public static StringBuilder appendIntSeparator(StringBuilder sb, String s) {
        return sb.append(s);
    }

    public static StringBuilder appendLong(StringBuilder sb, String s) {
        return sb.append(s);
    }

    public static String longToString(long x) {
        return Long.toString(x);
    }

    public static StringBuilder appendLongSeparator(StringBuilder sb, String s) {
        return sb.append(s);
    }

    public static StringBuilder appendObject(StringBuilder sb, String s) {
        return sb.append(s);
    }

    /**
     * Unlike the primitive converters, this one dereferences its argument and so needs a non-null
     * value.
     */
    public static String objectToString(Object x) {
        return x.toString();
    }

    public static StringBuilder appendObjectSeparator(StringBuilder sb, String s) {
        return sb.append(s);
    }

    public static StringBuilder appendString(StringBuilder sb, String s) {
        return sb.append(s);
    }

    public static StringBuilder appendStringSeparator(StringBuilder sb, String s) {
        return sb.append(s);
    }

    /**
     * The quote string is supplied by the caller. appendStrings passes a single double-quote
     * character both here and to appendCloseQuote.
     */
    public static StringBuilder appendOpenQuote(StringBuilder sb, String s) {
        return sb.append(s);
    }

    public static StringBuilder appendCloseQuote(StringBuilder sb, String s) {
        return sb.append(s);
    }
}
