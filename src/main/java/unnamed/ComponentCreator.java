/*
 * Returns an untyped Object, so callers must cast the created instance themselves.
 */
package unnamed;

/**
 * Makes a component's instance from the container that holds its dependencies.
 */
public interface ComponentCreator {
    Object create(ComponentContainer container);
}
