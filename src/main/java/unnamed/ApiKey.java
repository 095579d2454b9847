/*
 * Pairs an API with its options so the pair can be compared and hashed, for example as a map key;
 * once either key is marked released, it matches no other key.
 */
package unnamed;

import java.util.Objects;

public final class ApiKey<O extends Api.ApiOptions> {

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof ApiKey)) {
            return false;
        }
        ApiKey key = (ApiKey) object;
        // A released key still equals itself, because identity is checked first. Otherwise both
        // keys must be unreleased, with API and options equal by Objects.equals (two nulls count
        // as equal).
        return !released && !key.released && apisEqual(api, key.api) && optionsEqual(options, key.options);
    }

    @Override
    public final int hashCode() {
        // Returns the stored field as is; it is never computed from api or options.
        return hash;
    }

    public final String getApiName() {
        return apiName(api);
    }

    public static String apiName(Api api) {
        return api.getName();
    }

    public static boolean apisEqual(Object api, Object other) {
        return Objects.equals(api, other);
    }

    public static boolean optionsEqual(Object options, Object other) {
        return Objects.equals(options, other);
    }

    public Api<O> api;
    public O options;
    public boolean released;
    public int hash;
}
