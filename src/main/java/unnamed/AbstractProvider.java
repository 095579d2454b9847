/*
 * Implements the ComponentContainer lookups by asking this same container for a provider through
 * getProvider or getSetProvider, then calling the provider's get to produce the value.
 */
package unnamed;

import java.util.Set;

public abstract class AbstractProvider implements ComponentContainer {
    @Override
    public <T> T get(Class<T> c) {
        Provider2 provider = findProvider(this, c);
        // A missing provider gives null instead of an exception. The cast to T is unchecked, so a
        // value of the wrong type only fails later, where the caller uses it.
        return provider == null ? null : (T) unwrapValue(provider);
    }

    @Override
    public <T> Set<T> getSet(Class<T> c) {
        Provider2 provider = findAllProvider(this, c);
        // Unlike get, there is no null check here, and the provider's value is returned as it is,
        // cast to Set.
        return (Set) unwrapSet(provider);
    }

    public static Object unwrapSet(Provider2 provider) {
        return provider.get();
    }

    public static Provider2 findAllProvider(ComponentContainer target, Class clazz) {
        return target.getSetProvider(clazz);
    }

    public static Provider2 findProvider(ComponentContainer target, Class clazz) {
        return target.getProvider(clazz);
    }

    public static Object unwrapValue(Provider2 provider) {
        return provider.get();
    }
}
