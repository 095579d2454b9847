/*
 * The private constructor means no instance can exist outside this class.
 */
package unnamed;

/**
 * Marks a constructor apart from its overloads; never created.
 */
public final class ConstructorMarker {
    private ConstructorMarker() {
    }
}
