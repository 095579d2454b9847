/*
 * Static set helpers; immutableCopy keeps the source set's iteration order.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Set helpers.
 */
public final class SetSupport {
    /** A read-only copy in the same order; later changes to the given set do not show in it. */
    public static Set immutableCopy(Set set) {
        // A null set throws NullPointerException from the LinkedHashSet constructor.
        return Collections.unmodifiableSet(new LinkedHashSet(set));
    }
}
