/*
 * An ApiCall whose subclasses name the Feature array needed for a client state, and whether the
 * call may be retried when features are missing.
 */
package unnamed;

import com.google.android.gms.common.Feature;

/**
 * A call that runs only when the service offers the features it requires.
 */
public abstract class FeatureCall extends ApiCall {
    public FeatureCall(int type) {
        super(type);
    }

    public abstract Feature[] getRequiredFeatures(GoogleApiManager.ClientState<?> clientState);

    public abstract boolean canRetryWithFeature(GoogleApiManager.ClientState<?> clientState);
}
