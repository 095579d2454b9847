/*
 * Names the APIs it waits for and receives one ConnectionResult per API key, along with the
 * endpoint package.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

import java.util.Set;

/**
 * Waits for the connection result of each of a set of APIs.
 */
public interface ResultCallbacks {
    Set<ApiKey<?>> getApiKeys();

    void onApiResult(ApiKey<?> key, ConnectionResult result, String endpointPackageName);
}
