/*
 * Marker interface with two type parameters and no methods.
 */
package unnamed;

public interface Reference2<T, K> {}
