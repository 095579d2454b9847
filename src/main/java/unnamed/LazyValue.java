/*
 * Computes a provider's value on the first get and caches it, using double-checked locking on
 * volatile fields.
 */
package unnamed;

public class LazyValue<T> implements Provider<T> {
    /**
     * Sentinel that marks no value yet, so a null result is cached too and the provider is not
     * called again.
     */
    public static final Object UNINITIALIZED = new Object();

    public volatile Provider<T> provider;
    public volatile Object value = UNINITIALIZED;

    public LazyValue(Provider<T> provider) {
        this.provider = provider;
    }

    @Override
    public T get() {
        Object value = this.value;
        if (value == UNINITIALIZED) {
            synchronized (this) {
                value = this.value;

                if (value == UNINITIALIZED) {
                    value = getFromProvider(provider);
                    this.value = value;

                    // Dropping the provider lets it be collected; it is never called a second
                    // time.
                    provider = null;
                }
            }
        }

        //noinspection unchecked
        return (T) value;
    }

    public static Object getFromProvider(Provider provider) {
        return provider.get();
    }
}
