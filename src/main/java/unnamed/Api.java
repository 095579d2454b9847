/*
 * Pairs an API name with an options type. The name is the only state, and the type parameter only
 * ties an Api to the options its client is built with. ApiClient is the connection contract, and
 * ClientBuilder makes the client for a given context and looper.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;

import java.util.Set;

/**
 * A Play services API, named, with the client type that serves it.
 */
public final class Api<O extends Api.ApiOptions> {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The options an API is used with. */
    public interface ApiOptions {
    }

    /** The connection to the service behind an API. */
    public interface ApiClient {
        void connect(ServiceClient.ConnectionProgressCallbacks callbacks);

        void disconnect();

        boolean isConnected();

        boolean isConnecting();

        boolean requiresSignIn();

        String getEndpointPackageName();

        Feature[] getAvailableFeatures();

        void getRemoteService(AccountAccessor accessor, Set<Scope> scopes);

        void onUserSignOut(SignOutCompleteCallback callback);
    }

    /** Builds the client of an API. */
    public abstract static class ClientBuilder<T extends ApiClient, O> {
        /**
         * The options value is typed by O, so a builder is paired with the Api whose options it
         * accepts.
         */
        public abstract T buildClient(Context context, Looper looper, ClientSettings settings, O options,
                                      ConnectionClient connectionClient, ServiceClient.ConnectionFailedListener failedListener);
    }
}
