/*
 * An immutable InstanceIdResult pairing two strings: the first is returned as the id and the
 * second as the token.
 */
package unnamed;

public final class StringPair implements InstanceIdResult {
    public final String first;
    public final String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public final String getId() {
        return this.first;
    }

    public final String getToken() {
        return this.second;
    }
}
