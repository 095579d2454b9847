/*
 * Checked exception for connection failures, optionally wrapping the exception that caused it.
 */
package unnamed;

public final class ConnectionException extends Exception {

    public ConnectionException(String string, Exception e) {
        super(string,  e);
    }

    public ConnectionException(String string) {
        super(string);
    }
}
