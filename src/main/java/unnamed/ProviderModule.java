/*
 * Resolves a dependency by looking up its provider in a mutable map and calling it, so callers
 * must fill the map first.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The providers of a component's dependencies, by key.
 */
public final class ProviderModule {
    public final Map<BindingKey<?>, Provider2<?>> providers = new HashMap<>();

    public static Object provide(ProviderModule module, BindingKey key) {
        // Matched by the key's equals and hashCode; a missing key fails at once with
        // MessageException naming the key.
        Provider2<?> provider = module.providers.get(key);
        if (provider == null) {
            throw new MessageException("Unsatisfied dependency: " + key);
        }
        return provider.get();
    }
}
