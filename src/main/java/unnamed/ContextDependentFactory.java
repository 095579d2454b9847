/*
 * Factory that builds a new ContextService on every get call from three providers: a Context and
 * two Clock instances. get goes through serviceOf to createService, which asks each provider at
 * that moment. Nothing is cached here, so each call gets whatever the providers return then.
 */
package unnamed;

import android.content.Context;

public final class ContextDependentFactory implements Factory {

    public final Provider<Context> contextProvider;

    /**
     * The two Clock providers have the same type, so only their order tells them apart;
     * ContextService receives the first as its second argument and this one's partner as its
     * third.
     */
    public final Provider<Clock> firstDependency;

    public final Provider<Clock> secondDependency;

    public ContextDependentFactory(
            Provider<Context> contextProvider,
            Provider<Clock> firstDependency,
            Provider<Clock> secondDependency) {
        this.contextProvider = contextProvider;
        this.firstDependency = firstDependency;
        this.secondDependency = secondDependency;
    }

    public static ContextDependentFactory create(
            Provider<Context> contextProvider,
            Provider<Clock> firstDependency,
            Provider<Clock> secondDependency) {
        return new ContextDependentFactory(contextProvider, firstDependency, secondDependency);
    }

    @Override
    public Object get() {
        // Each call builds a fresh ContextService instead of returning an earlier one.
        return serviceOf(this);
    }

    public ContextService createService() {
        // Providers are resolved in argument order: context first, then the first Clock, then the
        // second.
        return new ContextService(
                (Context) resolveContext(contextProvider),
                (Clock) resolveFirstDependency(firstDependency),
                (Clock) resolveSecondDependency(secondDependency));
    }

    public static Object resolveContext(Provider provider) {
        return provider.get();
    }

    public static Object resolveSecondDependency(Provider provider) {
        return provider.get();
    }

    public static ContextService serviceOf(ContextDependentFactory factory) {
        return factory.createService();
    }

    public static Object resolveFirstDependency(Provider provider) {
        return provider.get();
    }
}
