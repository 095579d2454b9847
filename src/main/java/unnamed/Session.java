/*
 * Something that can be disconnected through a single call.
 */
package unnamed;

public interface Session {
    void disconnect();
}
