/*
 * An interface with no members for an implementation to provide.
 */
package unnamed;

public interface HeartBeatInfo {
}
