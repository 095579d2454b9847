package unnamed;

/** The checks of Preconditions, under the name some callers use. */
public final class Checks extends Preconditions {
}
