/*
 * Marker type with no members, carried to a CallResultCallback's onResult.
 */
package unnamed;

public interface CallResult<T> {}
