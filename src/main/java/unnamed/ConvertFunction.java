/*
 * Adapts a Conversion to ValueFunction: apply casts its argument to Conversion.Input, so other
 * non-null types throw ClassCastException, and returns Conversion.transform's output for the
 * stored source.
 */
package unnamed;

public final class ConvertFunction implements ValueFunction {
    public final Conversion source;

    public ConvertFunction(Conversion source) {
        this.source = source;
    }

    @Override
    public Object apply(Object value) {
        return convert(source, (Conversion.Input) value);
    }

    public static Conversion.Output convert(Conversion source, Conversion.Input value) {
        return Conversion.transform(source, value);
    }

    public static ValueFunction of(Conversion source) {
        return new ConvertFunction(source);
    }
}
