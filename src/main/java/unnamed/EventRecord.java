/*
 * Marker type for a logged event; declares no members.
 */
package unnamed;

public interface EventRecord {
}
