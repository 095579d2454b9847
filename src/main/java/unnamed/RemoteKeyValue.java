/*
 * Immutable pair of two strings, either of which may be null, compared by value with any
 * StringPair2.
 */
package unnamed;

/**
 * The value StringPair2.of returns: two strings, equal when both are.
 */
public final class RemoteKeyValue extends StringPair2 {
    public final String first;
    public final String second;

    public RemoteKeyValue(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public String getFirst() {
        return first;
    }

    @Override
    public String getSecond() {
        return second;
    }

    @Override
    public boolean equals(Object o) {
        // Any StringPair2 can be equal, read through its getters; the comparison handles null, so
        // (a, null) equals (a, null).
        if (!(o instanceof StringPair2)) {
            return false;
        }
        StringPair2 other = (StringPair2) o;
        return java.util.Objects.equals(first, other.getFirst()) && java.util.Objects.equals(second, other.getSecond());
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal RemoteKeyValue instances hash alike.
        return java.util.Objects.hash(first, second);
    }
}
