/*
 * Abstract one-step mapping; the static transform just calls apply on the given instance.
 */
package unnamed;

/**
 * Turns an Input into an Output.
 */
public abstract class Conversion {
    public interface Input {}

    public interface Output {}

    public abstract Output apply(Input input);

    public static Output transform(Conversion conversion, Input input) {
        return conversion.apply(input);
    }
}
