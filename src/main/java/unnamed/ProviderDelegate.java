/*
 * Provider that defers lookup: each get call asks ProviderModule.provide for the stored key, so
 * nothing is resolved at creation and no result is kept between calls.
 */
package unnamed;

public final class ProviderDelegate implements Provider2 {
    public final ProviderModule provider;
    public final BindingKey key;

    public ProviderDelegate(ProviderModule provider, BindingKey key) {
        this.provider = provider;
        this.key = key;
    }

    public static Provider2 create(ProviderModule provider, BindingKey key) {
        return new ProviderDelegate(provider, key);
    }

    @Override
    public Object get() {
        return resolve(provider, key);
    }

    public static Object resolve(ProviderModule provider, BindingKey key) {
        return ProviderModule.provide(provider, key);
    }
}
