/*
 * Builds a Component from five providers: an event clock, an uptime clock, a config, a database
 * and a network. The constructor or the static of method stores the providers. Each call to get or
 * build then asks every provider for a value once and passes the results to a new Component in
 * this order: event clock, uptime clock, config, database, network. The resolve helpers take raw
 * providers and return Object, so build casts each result back to its type.
 */
package unnamed;

public final class ComponentFactory implements Factory {
    public final Provider<Clock> uptimeClockProvider;
    public final Provider<Clock> eventClockProvider;
    public final Provider<Config> configProvider;
    public final Provider<Database> databaseProvider;
    public final Provider<Network> networkProvider;

    /**
     * Takes the event clock before the uptime clock, the reverse of the field order above, and of
     * keeps that same order.
     */
    public ComponentFactory(Provider<Clock> eventClockProvider,
                            Provider<Clock> uptimeClockProvider,
                            Provider<Config> configProvider,
                            Provider<Database> databaseProvider,
                            Provider<Network> networkProvider) {
        // Both clock providers have the same type, so only the argument order tells them apart.
        this.eventClockProvider = eventClockProvider;
        this.uptimeClockProvider = uptimeClockProvider;
        this.configProvider = configProvider;
        this.databaseProvider = databaseProvider;
        this.networkProvider = networkProvider;
    }

    public static ComponentFactory of(Provider<Clock> eventClockProvider,
                                      Provider<Clock> uptimeClockProvider,
                                      Provider<Config> configProvider,
                                      Provider<Database> databaseProvider,
                                      Provider<Network> networkProvider) {
        return new ComponentFactory(eventClockProvider, uptimeClockProvider,
                configProvider, databaseProvider, networkProvider);
    }

    /**
     * Satisfies Factory by delegating to build, so a caller going through the interface gets a
     * newly constructed Component on every call.
     */
    @Override
    public Object get() {
        return build();
    }

    public Component build() {
        return new Component((Clock) resolveEventClock(eventClockProvider),
                (Clock) resolveUptimeClock(uptimeClockProvider),
                (Config) resolveConfig(configProvider),
                (Database) resolveDatabase(databaseProvider),
                (Network) resolveNetwork(networkProvider));
    }

    /**
     * Each resolver only calls get on the provider it is given, so a null provider throws
     * NullPointerException here.
     */
    public static Object resolveEventClock(Provider provider) {
        return provider.get();
    }

    public static Object resolveUptimeClock(Provider provider) {
        return provider.get();
    }

    public static Object resolveConfig(Provider provider) {
        return provider.get();
    }

    public static Object resolveDatabase(Provider provider) {
        return provider.get();
    }

    public static Object resolveNetwork(Provider provider) {
        return provider.get();
    }
}
