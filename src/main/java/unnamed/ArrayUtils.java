/*
 * A linear search using Objects.equals, so a null value matches a null element.
 */
package unnamed;

import java.util.Objects;

public final class ArrayUtils {
    public static <T> boolean contains(T[] array, T value) {
        for (T item : array) {
            if (Objects.equals(item, value)) return true;
        }
        return false;
    }
}
