/*
 * Generic base type with two type parameters and no members.
 */
package unnamed;

public abstract class SecondaryStore<K, V> {}
