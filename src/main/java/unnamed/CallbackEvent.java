/*
 * Marker interface with no members; implementers take on no required behavior.
 */
package unnamed;

public interface CallbackEvent {}
