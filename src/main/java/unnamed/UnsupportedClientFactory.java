/*
 * Client builder that never builds: buildClient ignores every argument and always throws
 * NoSuchMethodError, so callers receive no ApiClient.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import unnamed.ServiceClient.ConnectionFailedListener;

public final class UnsupportedClientFactory extends Api.ClientBuilder {
    @Override
    public final Api.ApiClient buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, ConnectionClient connectionClient, ConnectionFailedListener connectionFailedListener) {
        throw new NoSuchMethodError();
    }
}
