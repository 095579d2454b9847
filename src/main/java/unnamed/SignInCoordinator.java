/*
 * Coordinates one sign-in flow against a SignInClient built from ClientSettings. startSignIn
 * builds and connects a new client, or posts EmptyScopesTask when no scopes are set. onConnected
 * then requests sign-in with this object as callbacks, and onSignInResponse posts the response to
 * the handler. On the handler, handleSignInResponse reports an account or a failure to the
 * SignInCallbacks and disconnects the client. The client and callbacks are shared mutable fields,
 * so startSignIn must run before any connection or response callback.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.ResolveAccountResponse;
import com.google.android.gms.signin.internal.zaj;

import java.util.Set;

import unnamed.ServiceClient.ConnectionFailedListener;

public final class SignInCoordinator extends EmptySignInCallbacks implements ConnectionClient, ConnectionFailedListener {
    /**
     * Static and mutable: reassigning it changes the builder only for coordinators created later
     * through the three-argument constructor.
     */
    public static Api.ClientBuilder<? extends SignInClient, SignInOptions>
            defaultClientFactory = new UnsupportedClientFactory();

    public ClientSettings clientSettings;
    /**
     * Read once in the constructor and reused for every start and response, including the scopes
     * handed to onAccountResolved.
     */
    public Set<Scope> scopes;
    public final Context context;
    public final Handler handler;
    public SignInClient signInClient;
    public SignInCallbacks resultCallbacks;
    public final Api.ClientBuilder<? extends SignInClient, SignInOptions> clientBuilder;

    @Override
    public final void onSignInResponse(zaj signInResponse) {
        // Handler.post runs the task on the handler's looper thread, so response handling is
        // serialized with other work posted there; the result of post is ignored.
        postToHandler(handler, new SignInResponseTask(this, signInResponse));
    }

    public SignInCoordinator(Context context, Handler handler, ClientSettings clientSettings) {
        this(context, handler, clientSettings, SignInCoordinator.defaultClientFactory);
    }

    public SignInCoordinator(Context context, Handler handler, ClientSettings clientSettings,
                             Api.ClientBuilder<? extends SignInClient, SignInOptions> clientBuilder) {
        this.context = context;
        this.handler = handler;
        checkNotNull(clientSettings, "ClientSettings must not be null");
        this.clientSettings = clientSettings;
        this.scopes = getScopes(this.clientSettings);
        this.clientBuilder = clientBuilder;
    }

    public static SignInCallbacks getResultCallbacks(SignInCoordinator coordinator) {
        return coordinator.resultCallbacks;
    }

    public static void deliverSignInResponse(SignInCoordinator coordinator, zaj signInResponse) {
        handleSignInResult(coordinator, signInResponse);
    }

    public final void startSignIn(SignInCallbacks resultListener) {
        // A restart disconnects the earlier client before the field is overwritten and that
        // reference is lost.
        SignInClient existingClient = signInClient;
        if (existingClient != null) {
            shutdownClient(existingClient);
        }
        // The session id is this object's identity hash, so repeated starts on one coordinator
        // reuse the same id.
        setSessionId(clientSettings, integerOf(identityHash(this)));

        // This object is both the connection callbacks and the failure listener, so the overrides
        // below receive this client's events; the client gets the handler's looper.
        signInClient = (SignInClient) buildClient(
                clientBuilder,
                context,
                looperOf(handler),
                clientSettings,
                getSignInOptions(clientSettings),
                this,
                this
        );
        // Set before connect or the posted task, because the failure and response paths report to
        // this listener.
        resultCallbacks = resultListener;
        Set<Scope> scopes = this.scopes;
        // With null or empty scopes the new client is built but not connected here.
        if (scopes == null || isEmptySet(scopes)) {
            postOnHandler(handler, new EmptyScopesTask(this));
        } else {
            connectClient(signInClient);
        }
    }

    public final void stopSignIn() {
        SignInClient existingClient = signInClient;
        if (existingClient != null) {
            cancelClient(existingClient);
        }

    }

    /**
     * Reports the outcome of a sign-in response to the result callbacks and then releases the client.
     *
     * @param signInResponse The sign-in response to process.
     */
    public final void handleSignInResponse(zaj signInResponse) {
        // Two checks in sequence. If r() on the outer result is false, that result is reported as
        // a failure and the client is disconnected. If it is true but r() on the nested resolve
        // result is false, the code logs, reports the nested result and disconnects. Only when
        // both are true is the account accessor reported with the stored scopes.
        ConnectionResult connectionResult = getConnectionResult(signInResponse);
        if (isSignInSuccess(connectionResult)) {
            ResolveAccountResponse resolveAccountResponse = getResolveResponse(signInResponse);
            connectionResult = getResolveResult(resolveAccountResponse);
            if (isResolveSuccess(connectionResult)) {
                reportAccountResult(resultCallbacks, getAccountAccessor(resolveAccountResponse), this.scopes);
            } else {
                String logMessage = valueToString(connectionResult);
                // Capacity is the message length plus 48, the exact length of the fixed prefix; a
                // 20-character message gives 68, so the builder never has to grow.
                StringBuilder logBuilder = new StringBuilder(lengthOf(stringOf(logMessage)) + 48);
                logBuilder.append("Sign-in succeeded with resolve account failure: ");
                logBuilder.append(logMessage);
                // The new Exception only supplies a stack trace of this call site to the wtf log
                // entry.
                logWtf("SignInCoordinator", logBuilder.toString(), new Exception());
                reportResolveFailure(resultCallbacks, connectionResult);
                // The early return skips the closeClient call below, so each branch disconnects
                // exactly once.
                releaseClient(signInClient);
                return;
            }
        } else {
            reportConnectFailure(resultCallbacks, connectionResult);
        }
        closeClient(signInClient);
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        // A suspension ends the attempt: the client is disconnected and no result callback is
        // told.
        stopClient(signInClient);
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        // Relies on startSignIn having set resultCallbacks; the client itself is left untouched.
        notifyConnectionFailed(resultCallbacks, connectionResult);
    }

    @Override
    public final void onConnected(Bundle bundle) {
        // Sign-in is requested only after the client reports a connection, with this coordinator
        // as the service callbacks.
        setSignInCallbacks(this.signInClient, this);
    }

    public static void handleSignInResult(SignInCoordinator coordinator, zaj signInResponse) {
        coordinator.handleSignInResponse(signInResponse);
    }

    public static boolean postToHandler(Handler handler, Runnable r) {
        return handler.post(r);
    }

    public static void connectClient(SignInClient client) {
        client.connect();
    }

    public static boolean postOnHandler(Handler handler, Runnable r) {
        return handler.post(r);
    }

    public static Looper looperOf(Handler handler) {
        return handler.getLooper();
    }

    public static boolean isSignInSuccess(ConnectionResult conn) {
        // isSignInSuccess and isResolveSuccess both return r(); the names only show which stage of
        // handleSignInResponse calls them.
        return conn.r();
    }

    public static StringBuilder appendString(StringBuilder sb, String s) {
        return sb.append(s);
    }

    /**
     * cancelClient, shutdownClient, closeClient, stopClient and releaseClient all call disconnect;
     * only their call sites differ.
     */
    public static void cancelClient(Api.ApiClient client) {
        client.disconnect();
    }

    public static String stringOf(Object obj) {
        return String.valueOf(obj);
    }

    public static boolean isEmptySet(Set set) {
        return set.isEmpty();
    }

    public static int logWtf(String tag, String msg, Throwable tr) {
        return Log.wtf(tag, msg, tr);
    }

    public static void setSignInCallbacks(SignInClient client, SignInServiceCallbacks resultCallbacks) {
        client.signIn(resultCallbacks);
    }

    public static void reportConnectFailure(SignInCallbacks resultHandler,
                                            ConnectionResult failureResult) {
        resultHandler.onFailure(failureResult);
    }

    public static Api.ApiClient buildClient(Api.ClientBuilder clientBuilder, Context ctx, Looper looper,
                                            ClientSettings clientSettings, Object signInObjectSettings, ConnectionClient connectCb, ConnectionFailedListener failedCb) {
        return clientBuilder.buildClient(ctx, looper, clientSettings, signInObjectSettings, connectCb, failedCb);
    }


    public static Integer integerOf(int value) {
        return value;
    }


    public static SignInOptions getSignInOptions(ClientSettings clientSettings) {
        return clientSettings.getSignInOptions();
    }

    public static int identityHash(Object o) {
        return System.identityHashCode(o);
    }

    public static void shutdownClient(Api.ApiClient client) {
        client.disconnect();
    }

    public static void reportResolveFailure(SignInCallbacks resultHandler,
                                            ConnectionResult connectionResult) {
        resultHandler.onFailure(connectionResult);
    }

    public static boolean isResolveSuccess(ConnectionResult result) {
        return result.r();
    }

    public static Object checkNotNull(Object p1, Object errorMessage) {
        return Preconditions.checkNotNull(p1, errorMessage);
    }

    /**
     * By return type, o() on the response gives the ResolveAccountResponse and n() the outer
     * ConnectionResult; on ResolveAccountResponse, o() gives the result and n() the account
     * accessor.
     */
    public static ResolveAccountResponse getResolveResponse(zaj signInResponse) {
        return signInResponse.o();
    }

    public static int lengthOf(String str) {
        return str.length();
    }

    public static StringBuilder appendMessage(StringBuilder sb, String msg) {
        return sb.append(msg);
    }

    public static Set getScopes(ClientSettings clientSettings) {
        return clientSettings.getScopes();
    }

    public static ConnectionResult getConnectionResult(zaj signInResponse) {
        return signInResponse.n();
    }

    public static String builderToString(StringBuilder builder) {
        return builder.toString();
    }

    public static String valueToString(Object obj) {
        return String.valueOf(obj);
    }

    public static void setSessionId(ClientSettings clientSettings, Integer sid) {
        clientSettings.setSessionId(sid);
    }

    public static ConnectionResult getResolveResult(ResolveAccountResponse resolveAccountResponse) {
        return resolveAccountResponse.o();
    }

    public static void reportAccountResult(SignInCallbacks resultHandler, AccountAccessor accountAccessor,
                                           Set scopes) {
        resultHandler.onAccountResolved(accountAccessor, scopes);
    }

    public static void closeClient(Api.ApiClient client) {
        client.disconnect();
    }

    public static void stopClient(Api.ApiClient client) {
        client.disconnect();
    }

    public static void releaseClient(Api.ApiClient client) {
        client.disconnect();
    }

    public static AccountAccessor getAccountAccessor(ResolveAccountResponse resolveAccountResponse) {
        return resolveAccountResponse.n();
    }

    public static void notifyConnectionFailed(SignInCallbacks resultHandler,
                                              ConnectionResult connectionResult) {
        resultHandler.onFailure(connectionResult);
    }
}
