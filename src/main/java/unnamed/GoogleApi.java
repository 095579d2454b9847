/*
 * Declares what GoogleApiManager needs from each API: a key, a factory for a client built on a
 * Looper and the manager's ClientState, an instance id, and a SignInCoordinator made on a given
 * Context and Handler.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * An API used through GoogleApiManager: its key, its client and, for sign-in APIs, its sign-in
 * coordinator.
 */
public abstract class GoogleApi<O extends Api.ApiOptions> {
    public abstract ApiKey<O> getApiKey();

    public abstract Api.ApiClient buildClient(Looper looper, GoogleApiManager.ClientState<O> clientState);

    public abstract int getInstanceId();

    public abstract SignInCoordinator createSignInCoordinator(Context context, Handler handler);
}
