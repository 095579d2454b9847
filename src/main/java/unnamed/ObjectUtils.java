/*
 * Small object helpers: equality that tolerates null, one hash combined over several values, and a
 * builder that renders an object as its simple class name followed by name=value pairs.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ObjectUtils {
    // The same reference is equal. A null first argument (not the same instance) is not equal.
    // Otherwise the first argument's equals decides.
    public static boolean equal(Object first, Object second) {
        return first == second || first != null && invokeEquals(first, second);
    }

    /**
     * Uses Arrays.hashCode over the varargs array, so argument order changes the result and a null
     * element counts as 0. With no arguments the empty array hashes to 1.
     */
    public static int hash(Object... values) {
        return arrayHash(values);
    }

    public static ToStringHelper toStringHelper(Object instance) {
        return new ToStringHelper(instance);
    }

    public static boolean invokeEquals(Object first, Object second) {
        return first.equals(second);
    }

    public static int arrayHash(Object[] values) {
        return Arrays.hashCode(values);
    }


    public static final class ToStringHelper {
        public final Object target;
        public final List<String> entries;

        public ToStringHelper(Object instance) {
            Preconditions.checkNotNull(instance);
            this.target = instance;
            this.entries = new ArrayList<>();
        }

        public final ToStringHelper add(String name, Object value) {
            Preconditions.checkNotNull(name);
            // String.valueOf writes a null value as the text null. Entries keep the order they
            // were added in, and a repeated name is kept twice.
            this.entries.add(name + "=" + String.valueOf(value));
            return this;
        }

        @Override
        public final String toString() {
            // An instance of Foo with add("id", 7) and add("name", null) renders as Foo{id=7,
            // name=null}, and with no entries as Foo{}. 100 is only the starting capacity.
            StringBuilder builder = new StringBuilder(100).append(this.target.getClass().getSimpleName()).append('{');

            int i = 0;

            for (int size = this.entries.size(); i < size; ++i) {
                builder.append(this.entries.get(i));
                // The separator goes after every entry except the last, so there is no trailing
                // comma.
                if (i < size - 1) {
                    builder.append(", ");
                }
            }

            return builder.append('}').toString();
        }

        public ToStringHelper(Object instance, ConstructorMarker marker) {
            this(instance);
        }
    }
}
