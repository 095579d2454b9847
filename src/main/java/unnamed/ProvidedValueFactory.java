package unnamed;

/**
 * Stateless provider of a Clock. Each get creates a new value through ClockFactory.create;
 * nothing is cached here.
 */
public final class ProvidedValueFactory implements Factory {
    @Override
    public Object get() {
        return this.getValue();
    }

    public Clock getValue() {
        return ProvidedValueFactory.provideValue();
    }

    public static ProvidedValueFactory getInstance() {
        return ProvidedValueFactory.INSTANCE;
    }

    public static Clock provideValue() {
        Clock value = ProvidedValueFactory.provide();
        // A null from ClockFactory.create is passed to Checks.checkNotNull instead of being
        // returned.
        Checks.checkNotNull(value, "Cannot return null from a non-@Nullable @Provides method");
        return value;
    }

    public static Clock provide() {
        return ClockFactory.create();
    }

    public static final ProvidedValueFactory INSTANCE;

    static  {
        INSTANCE = new ProvidedValueFactory();
    }
}
