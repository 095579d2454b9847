/*
 * Wraps a Class as a key; toString gives its binary name, such as java.lang.String.
 */
package unnamed;

/**
 * Names one dependency of a component by its type.
 */
public final class BindingKey<T> {
    public final Class<T> type;

    public BindingKey(Class<T> type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return type.getName();
    }
}
