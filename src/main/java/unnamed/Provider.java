/*
 * Same contract as Provider2, a single get, under a second name.
 */
package unnamed;

public interface Provider<T> extends Provider2<T> {
}
