/*
 * Acts on the ConnectionResult handed to a SignInCallbacks record. When the result passes
 * isSuccess, the record is marked via markConnected. If the client is already connected,
 * tryConnect runs right away; otherwise the client is asked for its remote service with no account
 * accessor and no scopes. Any other result, and any SecurityException from that request, is
 * reported to the ClientState stored in the manager's client-state map under the record's ApiKey.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public final class ConnectRunnable implements Runnable {
    public final GoogleApiManager.SignInCallbacks clientRecord;
    public final ConnectionResult result;

    public ConnectRunnable(GoogleApiManager.SignInCallbacks clientRecord, ConnectionResult result) {
        this.clientRecord = clientRecord;
        this.result = result;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (isSuccess(this.result)) {
            // Marked before the connected check, so the flag is set on both the early-return path
            // and the getRemoteService path.
            markSignInPending(this.clientRecord, true);
            if (isConnected(getClient(this.clientRecord))) {
                // removeClient delegates to SignInCallbacks.tryConnect, and the return skips the
                // remote-service request for an already connected client.
                removeClient(this.clientRecord);
                return;
            }
            try {
                // Passes a null AccountAccessor and an immutable empty scope set from
                // Collections.emptySet.
                connectClient(getApiClient(this.clientRecord), null, emptyScopeSet());
            } catch (SecurityException e) {
                logError("GoogleApiManager", "Failed to get service from broker. ", e);
                // The failure is logged with its stack trace and turned into a new
                // ConnectionResult with code 10. That result goes to the same ClientState lookup
                // the non-success branch uses.
                notifyConnectionFailed((GoogleApiManager.ClientState) mapGet(getClientMap(this.clientRecord.googleApiManager), getApiKey(this.clientRecord)), new ConnectionResult(10));
            }
        } else {
            // The original failed result is forwarded unchanged. The ClientState is looked up from
            // the manager's map when run executes, not captured when the runnable was built.
            notifyFailed((GoogleApiManager.ClientState) mapLookup(getClientMapRef(this.clientRecord.googleApiManager), getApiKeyFor(this.clientRecord)), this.result);
        }
    }

    public static boolean isSuccess(ConnectionResult connectionResult) {
        return connectionResult.r();
    }

    public static boolean markSignInPending(GoogleApiManager.SignInCallbacks signInCallbacks, boolean pending) {
        return GoogleApiManager.SignInCallbacks.markConnected(signInCallbacks, pending);
    }

    public static Api.ApiClient getClient(GoogleApiManager.SignInCallbacks signInCallbacks) {
        return GoogleApiManager.SignInCallbacks.getClientOf(signInCallbacks);
    }

    public static boolean isConnected(Api.ApiClient apiClient) {
        return apiClient.isConnected();
    }

    public static void removeClient(GoogleApiManager.SignInCallbacks signInCallbacks) {
        GoogleApiManager.SignInCallbacks.tryConnect(signInCallbacks);
    }

    public static Map getClientMap(GoogleApiManager googleApiManager) {
        return GoogleApiManager.getClientStates(googleApiManager);
    }

    public static Object mapGet(Map map, Object key) {
        return map.get(key);
    }

    public static void connectClient(Api.ApiClient apiClient, AccountAccessor accountAccessor, Set set) {
        apiClient.getRemoteService(accountAccessor, set);
    }

    public static Api.ApiClient getApiClient(GoogleApiManager.SignInCallbacks signInCallbacks) {
        return GoogleApiManager.SignInCallbacks.getClientOf(signInCallbacks);
    }

    public static Set emptyScopeSet() {
        return Collections.emptySet();
    }

    public static int logError(String tag, String message, Throwable throwable) {
        return Log.e(tag, message, throwable);
    }

    public static void notifyConnectionFailed(GoogleApiManager.ClientState clientState, ConnectionResult connectionResult) {
        clientState.onConnectionFailed(connectionResult);
    }

    public static ApiKey getApiKey(GoogleApiManager.SignInCallbacks signInCallbacks) {
        return GoogleApiManager.SignInCallbacks.getApiKeyOf(signInCallbacks);
    }

    public static Object mapLookup(Map map, Object key) {
        return map.get(key);
    }

    public static void notifyFailed(GoogleApiManager.ClientState clientState, ConnectionResult connectionResult) {
        clientState.onConnectionFailed(connectionResult);
    }

    public static Map getClientMapRef(GoogleApiManager googleApiManager) {
        return GoogleApiManager.getClientStates(googleApiManager);
    }

    public static ApiKey getApiKeyFor(GoogleApiManager.SignInCallbacks signInCallbacks) {
        return GoogleApiManager.SignInCallbacks.getApiKeyOf(signInCallbacks);
    }
}
