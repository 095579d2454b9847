/*
 * Generic base type with two type parameters and no members of its own.
 */
package unnamed;

public abstract class PrimaryStore<K, V> {}
