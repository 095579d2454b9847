package unnamed;

public final class ComponentFactory implements Factory {
    public final Provider<Clock> appContextProvider;
    public final Provider<Clock> contextProvider;
    public final Provider<Config> configProvider;
    public final Provider<Database> databaseProvider;
    public final Provider<Network> networkProvider;

    public ComponentFactory(Provider<Clock> appContextProvider,
                            Provider<Clock> contextProvider,
                            Provider<Config> configProvider,
                            Provider<Database> databaseProvider,
                            Provider<Network> networkProvider) {
        // The two Clock providers are stored crosswise, and build reads them crosswise. As a
        // result, each constructor argument still reaches the matching Component slot. Both have
        // the same type, so changing only one side would silently swap them.
        this.contextProvider = appContextProvider;
        this.appContextProvider = contextProvider;
        this.configProvider = configProvider;
        this.databaseProvider = databaseProvider;
        this.networkProvider = networkProvider;
    }

    public static ComponentFactory of(Provider<Clock> appContextProvider,
                                      Provider<Clock> contextProvider,
                                      Provider<Config> configProvider,
                                      Provider<Database> databaseProvider,
                                      Provider<Network> networkProvider) {
        return new ComponentFactory(appContextProvider, contextProvider,
                configProvider, databaseProvider, networkProvider);
    }

    /**
     * Returns a new Component on every call; nothing is cached here.
     */
    @Override
    public Object get() {
        return build();
    }

    /**
     * Every provider is queried on each build, left to right. Each Component therefore receives
     * whatever the providers return at that moment.
     */
    public Component build() {
        return new Component((Clock) resolveContext(contextProvider),
                (Clock) resolveAppContext(appContextProvider),
                (Config) resolveConfig(configProvider),
                (Database) resolveDatabase(databaseProvider),
                (Network) resolveNetwork(networkProvider));
    }

    public static Object resolveContext(Provider provider) {
        return provider.get();
    }

    public static Object resolveAppContext(Provider provider) {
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
