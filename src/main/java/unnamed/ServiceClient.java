/*
 * Manages a client's connection to a remote binder service. It binds a broker service through the
 * supervisor, asks that broker for the real service, and tracks progress in a five-value
 * connectionState guarded by stateLock. Each asynchronous outcome (bind result, post-init result,
 * retry, suspension) is posted as a Message to ClientHandler, with the requestCounter value of its
 * attempt in arg1, so results from an attempt that disconnect or a rebind has superseded are
 * dismissed. The normal order is: connect, then BrokerServiceConnection storing the broker and
 * posting a BindResult, then getRemoteService once the progress callbacks see success, then
 * PostInitResult moving the state to connected. On failures the client can switch to a local
 * endpoint before reporting a ConnectionResult; subclasses supply the action, descriptor, scopes,
 * account and interface factory.
 */
package unnamed;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.zzb;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class ServiceClient<T extends IInterface> {

    /**
     * Zero-length array returned by the default getApiFeatures and also placed on every
     * GetServiceRequest built by getRemoteService.
     */
    public static final Feature[]                    NO_FEATURES              = new Feature[0];
    /**
     * Guards access to serviceBroker.
     */
    public final        Object                       brokerLock               = new Object();
    /**
     * When non-null, getRealClientName returns this instead of the context's class name, and that
     * name is passed to every bindService and unbindService call.
     */
    public final        String                       customActionName;
    public final        Context                      context;
    /**
     * A ClientHandler on the constructor's looper. Every result, retry and suspension is routed
     * through it, so progress and connection callbacks run on that looper's thread rather than on
     * a binder thread.
     */
    public final        Handler                      handler;
    /**
     * Guarded by synchronizing on the list itself, both in disconnect and in
     * ListenerHolder.unregister.
     */
    public final        ArrayList<ListenerHolder<?>> listenerHolders          = new ArrayList<>();
    /**
     * The current connection to an IGmsServiceBroker. If this is null then
     * the client is not connected to a service.
     */
    public              ServiceBroker                serviceBroker;
    /**
     * May be null; each use in this class checks for null before calling it.
     */
    public final        ConnectionCallbacks          connectionCallbacks;
    /**
     * May be null; ConnectionFailureHandler and PostInitResult.handleFailure both check for null
     * before notifying it.
     */
    public final        ConnectionFailedListener     connectionFailedListener;
    /**
     * Passed unchanged to the GetServiceRequest constructor in getRemoteService.
     */
    public final        int                          clientVersion;
    /**
     * Guards connectionState and service.
     */
    public final        Object                       stateLock                = new Object();
    /**
     * Performs the bindService and unbindService calls made from updateState.
     */
    public final        ServiceCallbacks             supervisor;
    /**
     * The IInterface for the connected service. If this is null then the
     * client is not connected to a service.
     */
    public              T                            service;
    /**
     * Endpoint (package, action, local flag, bind flags) of the most recent bind. Moving to state
     * 1 unbinds and clears serviceConnection but leaves this set, which is why
     * getEndpointPackageName also checks isConnected.
     */
    public              ServiceEndpoint              currentConnection;
    /**
     * Our ServiceConnection to the remote service IGmsServiceBroker.
     */
    public              BrokerServiceConnection      serviceConnection;
    /**
     * Set by connect, which rejects null. BindResult and ClientHandler call it without a null
     * check, so connect must have run before any bind, retry or service-error message is handled.
     */
    public              ConnectionProgressCallbacks  connectionProgressCallbacks;
    /**
     * 1 disconnected, 2 connecting, 3 connecting to the local fallback,
     * 4 connected, 5 shutting down after the connection was lost.
     */
    public              int                          connectionState          = 1;
    /**
     * Failure recorded when a message 4 retry is handled and reported by later message 4 or 5
     * handling; PostInitResult.handleSuccess resets it to null after a successful connection.
     */
    public              ConnectionResult             connectionResult         = null;
    /**
     * Set by scheduleRetry when a retry happens during a local connection (state 3). Once true,
     * canConnectLocally returns false and message 4 stops switching to the local endpoint; nothing
     * in this class sets it back to false.
     */
    public              boolean                      retryNeeded              = false;
    /**
     * Volatile because PostInitCallback writes it on a binder thread while getAvailableFeatures
     * may read it on any thread without a lock.
     */
    public volatile     zzb                          connectionInfo           = null;
    /**
     * Generation number for connection attempts. Messages carry the value read when they were
     * created; disconnect and a rebind over a live connection increment it, so ClientHandler can
     * discard anything tagged with an older value.
     */
    public              AtomicInteger                requestCounter           = new AtomicInteger(0);

    /**
     * Context, looper, supervisor and availability must be non-null; availability is only checked
     * and not stored. The two callback objects and customActionName may be null.
     */
    public ServiceClient(Context context, Looper looper, ServiceCallbacks supervisor,
                         ServiceAvailability availability, int clientVersion, ConnectionCallbacks connectionCallbacks,
                         ConnectionFailedListener connectionFailedListener, String customActionName) {
        checkContext(context, "Context must not be null");
        this.context = context;
        checkLooper(looper, "Looper must not be null");
        checkSupervisor(supervisor, "Supervisor must not be null");
        this.supervisor = supervisor;
        checkAvailability(availability, "API availability must not be null");
        handler = new ClientHandler(looper);
        this.clientVersion = clientVersion;
        this.connectionCallbacks = connectionCallbacks;
        this.connectionFailedListener = connectionFailedListener;
        this.customActionName = customActionName;
    }

    /**
     * The static bridges below let the nested classes read and write this client's fields and call
     * its methods through a ServiceClient reference.
     */
    public static ConnectionResult setConnectionResult(ServiceClient client, ConnectionResult connectionResult) {
        return client.connectionResult = connectionResult;
    }

    public static ServiceBroker setServiceBroker(ServiceClient client, ServiceBroker broker) {
        return client.serviceBroker = broker;
    }

    public static Object getBrokerLock(ServiceClient client) {
        return client.brokerLock;
    }

    public static void scheduleRetryFor(ServiceClient client, int i) {
        triggerRetry(client, 16);
    }

    public static void setState(ServiceClient client, int i, IInterface iInterface) {
        updateStateFromCallback(client, i, null);
    }

    public static void storeConnectionInfo(ServiceClient client, zzb info) {
        applyConnectionInfo(client, info);
    }

    public static boolean switchStateIf(ServiceClient client, int i, int i2, IInterface iInterface) {
        return switchStateIfCurrent(client, i, i2, iInterface);
    }

    public static boolean canConnectLocallyOf(ServiceClient client) {
        return checkLocalFallback(client);
    }

    public static boolean isRetryNeeded(ServiceClient client) {
        return client.retryNeeded;
    }

    public static ConnectionResult getConnectionResult(ServiceClient client) {
        return client.connectionResult;
    }

    public static ConnectionCallbacks getConnectionCallbacks(ServiceClient client) {
        return client.connectionCallbacks;
    }

    public static ArrayList getListenerHolders(ServiceClient client) {
        return client.listenerHolders;
    }

    public static ConnectionFailedListener getConnectionFailedListener(ServiceClient client) {
        return client.connectionFailedListener;
    }

    /**
     * Reached from updateState(4, service) while stateLock is held. The base version only reads
     * the current time and discards it.
     */
    public void handleConnected(T service) {
        timeOnConnected();
    }

    public abstract String getStartServiceAction();

    public abstract String getServiceDescriptor();

    public abstract Set<Scope> getScopes();

    /**
     * Hook called by updateState for every state change, under stateLock, after the new state and
     * service are stored but before any binding or unbinding for that state.
     */
    public void onSetState(int state, T service) {
    }

    /**
     * Called by ClientHandler for message 6, after ConnectionCallbacks.onConnectionSuspended and
     * before the client moves from state 5 to state 1.
     */
    public void handleConnectionSuspended(int cause) {
        timeOnSuspended();
    }

    /**
     * This posts message 1 with arg1 set to the request id, arg2 set to -1, and a
     * PostInitResult as obj.
     */
    public void handlePostInit(int statusCode, IBinder binder, Bundle extras, int requestId) {
        Handler handler = this.handler;
        sendPostInitMessage(handler, obtainPostInitMessage(handler, 1, requestId, -1, new PostInitResult(statusCode, binder, extras)));
    }

    public boolean requiresSignIn() {
        return false;
    }

    public boolean requiresAccount() {
        return false;
    }

    public boolean requiresPlayServices() {
        return true;
    }

    public Feature[] getApiFeatures() {
        return NO_FEATURES;
    }

    public boolean supportsLocalFallback() {
        return false;
    }

    public String getLocalStartServiceAction() {
        return null;
    }

    /**
     * Calls release on the given object and does nothing else.
     */
    public void releaseCallbacks(Releasable releasable) {
        releaseCallback(releasable);
    }

    /**
     * Reads the state under stateLock so the value matches the last completed updateState.
     */
    public final boolean isConnectingLocally() {
        boolean z;
        synchronized (this.stateLock) {
            z = this.connectionState == 3;
        }
        return z;
    }

    public final Context getContext() {
        return this.context;
    }

    public abstract T createServiceInterface(IBinder iBinder);

    /**
     * Reached after every reported failure: bind failure, post-init failure, retry exhaustion and
     * service errors. The base version reads the error code and time and discards both.
     */
    public void handleConnectionFailure(ConnectionResult connectionResult) {
        errorCodeOf(connectionResult);
        timeOnConnectionFailure();
    }

    public Bundle getConnectionHint() {
        return null;
    }

    public abstract Account getAccount();

    /**
     * Returns a new empty Bundle on each call; getRemoteService attaches it to the request.
     */
    public Bundle getServiceRequestExtras() {
        return new Bundle();
    }

    /**
     * State 5 is checked first, so callers during a lost-connection teardown get a
     * DeadObjectException rather than the IllegalStateException thrown by checkConnected. In state
     * 4, updateState's precondition guarantees a non-null service; checkState only guards that
     * invariant.
     */
    public final T getConnectedService() throws DeadObjectException {
        T t;
        synchronized (this.stateLock) {
            if (this.connectionState == 5) {
                throw new DeadObjectException();
            }
            requireConnected(this);
            checkServiceState(this.service != null, "Client is connected but service is null");
            t = this.service;
        }
        return t;
    }

    /**
     * Posts message 6 with arg1 set to the current counter and arg2 set to the cause, so the
     * suspension is handled on the handler thread unless the counter changes first.
     */
    public void triggerConnectionSuspended(int cause) {
        Handler handler = this.handler;
        sendSuspendMessage(handler, obtainSuspendMessage(handler, 6, counterForSuspend(this.requestCounter), cause));
    }

    /**
     * Posts message 7 carrying a BindResult built only from the status; the extras argument is not
     * used. Status 0 follows the success path in ResultDeliverer and any other status follows its
     * failure paths.
     */
    public final void postBindResult(int statusCode, Bundle extras, int requestId) {
        Handler handler = this.handler;
        sendBindResultMessage(handler, obtainBindResultMessage(handler, 7, requestId, -1, new BindResult(statusCode, null)));
    }

    /**
     * Central state transition. It stores the state and service, notifies onSetState, and then
     * does the side effect for the new state: state 1 unbinds, states 2 and 3 unbind any stale
     * connection and bind a fresh one, and state 4 calls handleConnected. State 5 only stores.
     * Everything after the precondition runs under stateLock.
     */
    public final void updateState(int state, T service) {
        boolean z = true;
        // Precondition: the service is non-null exactly when the state is 4. For example,
        // updateState(4, null) and updateState(2, svc) are both rejected, while updateState(5,
        // null) is accepted.
        if ((state == 4) != (service != null)) {
            z = false;
        }
        checkStateArgument(z);
        synchronized (this.stateLock) {
            this.connectionState = state;
            this.service = service;
            notifyStateChanging(this, state, service);
            switch (state) {
                case 1:
                    // Unbinds only if a connection object exists, so calling disconnect twice
                    // unbinds once; the endpoint fields are read from currentConnection, which
                    // must be set whenever serviceConnection is.
                    if (this.serviceConnection != null) {
                        unbindOnDisconnect(this.supervisor, disconnectAction(this.currentConnection), disconnectPackage(this.currentConnection), disconnectFlags(this.currentConnection), this.serviceConnection, realClientNameForDisconnect(this));
                        this.serviceConnection = null;
                        break;
                    }
                    break;
                case 2:
                case 3:
                    // A connection that is still bound when a new connect begins is logged,
                    // unbound and its generation retired before the new bind, so its late
                    // callbacks cannot be taken for the new attempt's.
                    if (!(this.serviceConnection == null || this.currentConnection == null)) {
                        String staleAction = stillConnectedAction(this.currentConnection);
                        String stalePackage = stillConnectedPackage(this.currentConnection);
                        // The capacity is only a size hint: 70 plus the printed lengths of action
                        // and package. For example, an 11-character action and a 14-character
                        // package give 95; the builder grows if needed.
                        logStillConnected("GmsClient", stillConnectedText(appendStillConnectedPackage(appendStillConnectedOn(appendStillConnectedAction(appendStillConnectedPrefix(new StringBuilder((70 + stillConnectedActionLength(stillConnectedActionText(staleAction))) + stillConnectedPackageLength(stillConnectedPackageText(stalePackage))), "Calling connect() while still connected, missing disconnect() for "), staleAction), " on "), stalePackage)));
                        unbindStaleConnection(this.supervisor, staleUnbindAction(this.currentConnection), staleUnbindPackage(this.currentConnection), staleUnbindFlags(this.currentConnection), this.serviceConnection, realClientNameForStaleUnbind(this));
                        // Incrementing here makes the stale connection's requestId differ from the
                        // counter, so ClientHandler dismisses its messages.
                        advanceCounterOnReconnect(this.requestCounter);
                    }
                    // The new connection captures the counter after any increment above, so its
                    // later message 7 and message 6 match the current generation.
                    this.serviceConnection = new BrokerServiceConnection(counterForConnection(this.requestCounter));
                    // connectionState already holds the requested state here. Only a request for
                    // state 3 with a non-null local action binds to this app's own package with
                    // the local action and local flag; every other case binds to
                    // getStartServicePackage with getStartServiceAction. Both use bind flags 129.
                    this.currentConnection = (this.connectionState != 3 || localActionForBinding(this) == null) ? new ServiceEndpoint(servicePackageOf(this), startActionForBinding(this), false, 129) : new ServiceEndpoint(localPackageName(contextOf(this)), localActionForEndpoint(this), true, 129);
                    // When bindService returns false, nothing else will call back, so a failure
                    // result with status 16 is posted as message 7 and tagged with the current
                    // counter to drive the BindResult failure path.
                    if (!bindToService(this.supervisor, new ServiceCallbacks.ConnectionKey(bindingAction(this.currentConnection), bindingPackage(this.currentConnection), bindingFlags(this.currentConnection)), this.serviceConnection, realClientNameForBind(this))) {
                        String failedAction = unableToConnectAction(this.currentConnection);
                        String failedPackage = unableToConnectPackage(this.currentConnection);
                        logUnableToConnect("GmsClient", unableToConnectText(appendUnableToConnectPackage(appendUnableToConnectOn(appendUnableToConnectAction(appendUnableToConnectPrefix(new StringBuilder((34 + unableToConnectActionLength(unableToConnectActionText(failedAction))) + unableToConnectPackageLength(unableToConnectPackageText(failedPackage))), "unable to connect to service: "), failedAction), " on "), failedPackage)));
                        postBindFailure(this, 16, null, counterForBindFailure(this.requestCounter));
                    }
                    break;

                case 4:
                    // Reached with a non-null service because of the precondition above.
                    notifyConnected(this, service);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Called from a binder thread by PostInitCallback; the field is volatile, so no lock is taken.
     */
    public final void setConnectionInfo(zzb info) {
        this.connectionInfo = info;
    }

    /**
     * Compare-and-set on the state. The check and the transition happen under one hold of
     * stateLock (Java monitors are reentrant, so updateState can lock it again), so two racing
     * results cannot both succeed. Example: from state 3, replaceState(2, 4, s) returns false and
     * replaceState(3, 4, s) connects.
     */
    public final boolean replaceState(int expectedState, int newState, T service) {
        synchronized (this.stateLock) {
            if (this.connectionState != expectedState) {
                return false;
            }
            switchState(this, newState, service);
            return true;
        }
    }

    /**
     * The argument is not used; the message always carries 16 in arg2 and the current counter in
     * arg1. During a local connection it sends message 5 and sets retryNeeded so no further local
     * attempt is made; otherwise it sends message 4, which may start one.
     */
    public final void scheduleRetry(int i) {
        int what;
        if (checkLocalConnecting(this)) {
            what = 5;
            this.retryNeeded = true;
        } else {
            what = 4;
        }
        sendRetryMessage(this.handler, obtainRetryMessage(this.handler, what, counterForRetry(this.requestCounter), 16));
    }

    /**
     * Order matters: the counter is bumped first so every message already queued for this attempt
     * is dismissed, and listeners are detached before the broker is dropped and the service
     * unbound.
     */
    public void disconnect() {
        advanceCounterOnDisconnect(this.requestCounter);
        synchronized (this.listenerHolders) {
            int count = holderCount(this.listenerHolders);
            for (int i = 0; i < count; i++) {
                // Clearing the listener, rather than only removing the holder, makes a message
                // still carrying this holder reach onDeliveryFailed instead of delivering.
                clearHolderListener((ListenerHolder) holderAt(this.listenerHolders, i));
            }
            clearHolders(this.listenerHolders);
        }
        synchronized (this.brokerLock) {
            this.serviceBroker = null;
        }
        // Moves to state 1, which unbinds the current connection if there is one and clears
        // service.
        updateStateOnDisconnect(this, 1, null);
    }

    /**
     * Package used for the remote endpoint in updateState whenever the local endpoint is not
     * chosen.
     */
    public String getStartServicePackage() {
        return "com.google.android.gms";
    }

    /**
     * Falls back to the runtime class name of the context, for example the fully qualified name of
     * the Activity or Application subclass passed in.
     */
    public final String getRealClientName() {
        return this.customActionName == null ? className(contextClass(this.context)) : this.customActionName;
    }

    /**
     * Stores the callbacks before the state change because the bind started by updateState(2) may
     * fail at once and post a result that reports through them.
     */
    public void connect(ConnectionProgressCallbacks connectionProgressCallbacks) {
        this.connectionProgressCallbacks = (ConnectionProgressCallbacks) checkProgressCallbacks(connectionProgressCallbacks, "Connection progress callbacks cannot be null.");
        updateStateOnConnect(this, 2, null);
    }

    /**
     * The local fallback is usable only if its service interface class can be loaded.
     */
    public final boolean canConnectLocally() {
        // Also false once a local retry has happened, when the descriptor is empty, or when the
        // local action is null or empty, so a client without a local action never tries the
        // fallback.
        if (this.retryNeeded || isDescriptorEmpty(descriptorForLocalCheck(this)) || isLocalActionEmpty(localActionForCheck(this))) {
            return false;
        }
        try {
            // Class.forName resolves through this class's own loader; a ClassNotFoundException
            // just means the local implementation is not present.
            loadClass(descriptorForClassLookup(this));
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * True for both remote (2) and local (3) connecting; ClientHandler uses this to accept bind
     * results, post-init results and retries.
     */
    public boolean isConnecting() {
        boolean z;
        synchronized (this.stateLock) {
            z = this.connectionState == 2 || this.connectionState == 3;
        }
        return z;
    }

    public final Feature[] getAvailableFeatures() {
        // Reads the volatile field once so the null check and the field access see the same
        // object; null means no post-init with connection info has happened yet.
        zzb info = this.connectionInfo;
        return info == null ? null : info.b;
    }

    public boolean isConnected() {
        boolean z;
        synchronized (this.stateLock) {
            z = this.connectionState == 4;
        }
        return z;
    }

    public String getEndpointPackageName() {
        // Requires both a connected state and a recorded endpoint; any other case throws instead
        // of returning null.
        if (isConnectedForPackage(this) && this.currentConnection != null) {
            return endpointPackage(this.currentConnection);
        }
        throw new RuntimeException("Failed to connect when checking package");
    }

    /**
     * Builds a GetServiceRequest from this client's version, calling package, request extras,
     * scopes, account and feature arrays, then sends it to the stored broker with a
     * PostInitCallback tagged with the current counter. The answer, or a failure status, arrives
     * later as message 1.
     */
    public void getRemoteService(AccountAccessor accessor, Set<Scope> set) {
        Bundle extras = requestExtrasOf(this);
        GetServiceRequest getServiceRequest = new GetServiceRequest(this.clientVersion);
        getServiceRequest.d = callingPackageName(this.context);
        getServiceRequest.g = extras;
        // A null set leaves the scopes unset; otherwise the set is copied into an array of exactly
        // its size.
        if (set != null) {
            getServiceRequest.f = (Scope[]) scopesToArray(set, new Scope[scopeCount(set)]);
        }
        // Sign-in takes precedence over requiresAccount. A sign-in client with no account from
        // getAccount sends a placeholder Account named "<<default account>>" of type "com.google",
        // and only a sign-in client attaches the accessor's binder.
        if (requiresSignInOf(this)) {
            getServiceRequest.h = accountForCheck(this) != null ? accountForRequest(this) : new Account("<<default account>>", "com.google");
            if (accessor != null) {
                getServiceRequest.e = accessorBinder(accessor);
            }
        } else if (requiresAccountOf(this)) {
            getServiceRequest.h = accountOf(this);
        }
        getServiceRequest.i = NO_FEATURES;
        getServiceRequest.j = apiFeaturesOf(this);
        // Catch order matters: DeadObjectException is a RemoteException and must be caught before
        // it, and SecurityException is a RuntimeException, so it must come before that clause to
        // reach the caller instead of being turned into a status 8 failure.
        try {
            synchronized (this.brokerLock) {
                // With no broker, as after disconnect or onServiceDisconnected, the attempt is
                // only logged and no result message is posted.
                if (this.serviceBroker != null) {
                    // The callback's id is the counter at request time; if disconnect runs before
                    // the answer, ClientHandler dismisses the resulting message 1.
                    BrokerCallbacks callbacks = new PostInitCallback(this,
                            counterForCallback(this.requestCounter));
                    requestService(this.serviceBroker, callbacks, getServiceRequest);
                } else {
                    logBrokerMissing("GmsClient", "mServiceBroker is null, client disconnected");
                }
            }
        } catch (DeadObjectException e) {
            logDeadBroker("GmsClient", "IGmsServiceBroker.getService failed", e);
            // A dead broker is treated as a lost connection: message 6 with cause 1 suspends the
            // client and then returns it to state 1.
            suspendAfterDeadBroker(this, 1);
        } catch (SecurityException e2) {
            throw e2;
        } catch (RemoteException e3) {
            logGetServiceFailure("GmsClient", "IGmsServiceBroker.getService failed", e3);
            // Other remote and runtime failures post status 8 as a post-init result, which
            // ResultDeliverer turns into state 1 plus handleFailure with a ConnectionResult of
            // status 8.
            postGetServiceFailure(this, 8, null, null, counterForGetServiceFailure(this.requestCounter));
        } catch (RuntimeException e4) {
            logGetServiceFailure("GmsClient", "IGmsServiceBroker.getService failed", e4);
            postGetServiceFailure(this, 8, null, null, counterForGetServiceFailure(this.requestCounter));
        }
    }

    public int getMinApkVersion() {
        return ServiceAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
    }

    /**
     * Reads the state through isConnected, which takes stateLock, so it also works when called
     * from getConnectedService while that lock is held.
     */
    public final void checkConnected() {
        if (!isConnectedForCheck(this)) {
            throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
        }
    }

    /**
     * Reads the generation without changing it; only the disconnect and reconnect helpers
     * increment the counter.
     */
    public static int counterForConnection(AtomicInteger atomicInteger) {
        return atomicInteger.get();
    }

    public static boolean sendSuspendMessage(Handler handler, Message message) {
        return handler.sendMessage(message);
    }

    public static long timeOnConnected() {
        return System.currentTimeMillis();
    }

    public static Message obtainPostInitMessage(Handler handler, int i, int i2, int i3, Object obj) {
        return handler.obtainMessage(i, i2, i3, obj);
    }

    public static String unableToConnectText(StringBuilder stringBuilder) {
        return stringBuilder.toString();
    }

    public static Object checkSupervisor(Object obj, Object obj2) {
        return Preconditions.checkNotNull(obj, obj2);
    }

    public static void applyConnectionInfo(ServiceClient client, zzb info) {
        client.setConnectionInfo(info);
    }

    public static StringBuilder appendUnableToConnectPrefix(StringBuilder stringBuilder, String str) {
        return stringBuilder.append(str);
    }

    public static void suspendAfterDeadBroker(ServiceClient client, int i) {
        client.triggerConnectionSuspended(i);
    }

    public static long timeOnConnectionFailure() {
        return System.currentTimeMillis();
    }

    /**
     * With a presized array, toArray fills and returns that same array when the collection fits,
     * so the request gets an array of exactly scopeCount elements.
     */
    public static Object[] scopesToArray(Collection collection, Object[] objArr) {
        return collection.toArray(objArr);
    }

    public static Class contextClass(Object obj) {
        return obj.getClass();
    }

    public static String stillConnectedPackageText(Object obj) {
        return String.valueOf(obj);
    }

    public static Account accountForRequest(ServiceClient client) {
        return client.getAccount();
    }

    public static void requestService(ServiceBroker broker, BrokerCallbacks callbacks, GetServiceRequest getServiceRequest) throws RemoteException {
        broker.getService(callbacks, getServiceRequest);
    }

    public static Message obtainRetryMessage(Handler handler, int i, int i2, int i3) {
        return handler.obtainMessage(i, i2, i3);
    }

    public static Object checkLooper(Object obj, Object obj2) {
        return Preconditions.checkNotNull(obj, obj2);
    }

    public static StringBuilder appendStillConnectedPrefix(StringBuilder stringBuilder, String str) {
        return stringBuilder.append(str);
    }

    public static int logUnableToConnect(String str, String str2) {
        return Log.e(str, str2);
    }

    public static Feature[] apiFeaturesOf(ServiceClient client) {
        return client.getApiFeatures();
    }

    public static StringBuilder appendStillConnectedPackage(StringBuilder stringBuilder, String str) {
        return stringBuilder.append(str);
    }

    public static int stillConnectedPackageLength(String str) {
        return str.length();
    }

    public static String localActionForBinding(ServiceClient client) {
        return client.getLocalStartServiceAction();
    }

    public static boolean requiresAccountOf(ServiceClient client) {
        return client.requiresAccount();
    }

    /**
     * Sends the accessor to the broker as its underlying IBinder.
     */
    public static IBinder accessorBinder(IInterface iInterface) {
        return iInterface.asBinder();
    }

    public static String staleUnbindPackage(ServiceEndpoint endpoint) {
        return endpoint.getPackageName();
    }

    public static String unableToConnectAction(ServiceEndpoint endpoint) {
        return endpoint.getAction();
    }

    public static void postBindFailure(ServiceClient client, int i, Bundle bundle, int i2) {
        client.postBindResult(i, bundle, i2);
    }

    public static Message obtainSuspendMessage(Handler handler, int i, int i2, int i3) {
        return handler.obtainMessage(i, i2, i3);
    }

    public static StringBuilder appendStillConnectedAction(StringBuilder stringBuilder, String str) {
        return stringBuilder.append(str);
    }

    public static void triggerRetry(ServiceClient client, int i) {
        client.scheduleRetry(i);
    }

    public static String unableToConnectActionText(Object obj) {
        return String.valueOf(obj);
    }

    public static boolean checkLocalConnecting(ServiceClient client) {
        return client.isConnectingLocally();
    }

    public static void switchState(ServiceClient client, int i, IInterface iInterface) {
        client.updateState(i, iInterface);
    }

    public static String localPackageName(Context context) {
        return context.getPackageName();
    }

    public static Bundle requestExtrasOf(ServiceClient client) {
        return client.getServiceRequestExtras();
    }

    public static void clearHolderListener(ServiceClient.ListenerHolder listenerHolder) {
        listenerHolder.removeListener();
    }

    public static void clearHolders(ArrayList arrayList) {
        arrayList.clear();
    }

    public static Object checkContext(Object obj, Object obj2) {
        return Preconditions.checkNotNull(obj, obj2);
    }

    public static int logGetServiceFailure(String str, String str2, Throwable th) {
        return Log.w(str, str2, th);
    }

    public static String disconnectAction(ServiceEndpoint endpoint) {
        return endpoint.getAction();
    }

    public static int counterForBindFailure(AtomicInteger atomicInteger) {
        return atomicInteger.get();
    }

    public static boolean sendBindResultMessage(Handler handler, Message message) {
        return handler.sendMessage(message);
    }

    public static boolean switchStateIfCurrent(ServiceClient client, int i, int i2, IInterface iInterface) {
        return client.replaceState(i, i2, iInterface);
    }

    /**
     * Returns the incremented value, although disconnect ignores it; the increment alone retires
     * the previous generation.
     */
    public static int advanceCounterOnDisconnect(AtomicInteger atomicInteger) {
        return atomicInteger.incrementAndGet();
    }

    public static String bindingPackage(ServiceEndpoint endpoint) {
        return endpoint.getPackageName();
    }

    /**
     * TextUtils.isEmpty is true for both null and zero-length values.
     */
    public static boolean isDescriptorEmpty(CharSequence charSequence) {
        return TextUtils.isEmpty(charSequence);
    }

    public static Object holderAt(ArrayList arrayList, int i) {
        return arrayList.get(i);
    }

    public static int bindingFlags(ServiceEndpoint endpoint) {
        return endpoint.getBindFlags();
    }

    public static void requireConnected(ServiceClient client) {
        client.checkConnected();
    }

    public static boolean requiresSignInOf(ServiceClient client) {
        return client.requiresSignIn();
    }

    public static int counterForCallback(AtomicInteger atomicInteger) {
        return atomicInteger.get();
    }

    public static Account accountOf(ServiceClient client) {
        return client.getAccount();
    }

    public static Context contextOf(ServiceClient client) {
        return client.getContext();
    }

    public static boolean sendRetryMessage(Handler handler, Message message) {
        return handler.sendMessage(message);
    }

    public static StringBuilder appendStillConnectedOn(StringBuilder stringBuilder, String str) {
        return stringBuilder.append(str);
    }

    public static void updateStateFromCallback(ServiceClient client, int i, IInterface iInterface) {
        client.updateState(i, iInterface);
    }

    public static void notifyStateChanging(ServiceClient client, int i, IInterface iInterface) {
        client.onSetState(i, iInterface);
    }

    public static void updateStateOnDisconnect(ServiceClient client, int i, IInterface iInterface) {
        client.updateState(i, iInterface);
    }

    public static boolean checkLocalFallback(ServiceClient client) {
        return client.canConnectLocally();
    }

    public static StringBuilder appendUnableToConnectPackage(StringBuilder stringBuilder, String str) {
        return stringBuilder.append(str);
    }

    public static String servicePackageOf(ServiceClient client) {
        return client.getStartServicePackage();
    }

    public static String unableToConnectPackage(ServiceEndpoint endpoint) {
        return endpoint.getPackageName();
    }

    public static String descriptorForLocalCheck(ServiceClient client) {
        return client.getServiceDescriptor();
    }

    public static int errorCodeOf(ConnectionResult connectionResult) {
        return connectionResult.getErrorCode();
    }

    public static Object checkProgressCallbacks(Object obj, Object obj2) {
        return Preconditions.checkNotNull(obj, obj2);
    }

    public static int unableToConnectActionLength(String str) {
        return str.length();
    }

    public static boolean bindToService(ServiceCallbacks supervisor, ServiceCallbacks.ConnectionKey key, ServiceConnection serviceConnection, String str) {
        return supervisor.bindService(key, serviceConnection, str);
    }

    public static int logStillConnected(String str, String str2) {
        return Log.e(str, str2);
    }

    public static boolean isLocalActionEmpty(CharSequence charSequence) {
        return TextUtils.isEmpty(charSequence);
    }

    public static Message obtainBindResultMessage(Handler handler, int i, int i2, int i3, Object obj) {
        return handler.obtainMessage(i, i2, i3, obj);
    }

    public static void unbindStaleConnection(ServiceCallbacks supervisor, String str, String str2, int i, ServiceConnection serviceConnection, String str3) {
        supervisor.unbindService(str, str2, i, serviceConnection, str3);
    }

    public static long timeOnSuspended() {
        return System.currentTimeMillis();
    }

    public static String localActionForCheck(ServiceClient client) {
        return client.getLocalStartServiceAction();
    }

    public static Object checkAvailability(Object obj, Object obj2) {
        return Preconditions.checkNotNull(obj, obj2);
    }

    public static void notifyConnected(ServiceClient client, IInterface iInterface) {
        client.handleConnected(iInterface);
    }

    public static String realClientNameForBind(ServiceClient client) {
        return client.getRealClientName();
    }

    public static String startActionForBinding(ServiceClient client) {
        return client.getStartServiceAction();
    }

    public static String stillConnectedPackage(ServiceEndpoint endpoint) {
        return endpoint.getPackageName();
    }

    public static int disconnectFlags(ServiceEndpoint endpoint) {
        return endpoint.getBindFlags();
    }

    public static void postGetServiceFailure(ServiceClient client, int i, IBinder iBinder, Bundle bundle, int i2) {
        client.handlePostInit(i, iBinder, bundle, i2);
    }

    public static void unbindOnDisconnect(ServiceCallbacks supervisor, String str, String str2, int i, ServiceConnection serviceConnection, String str3) {
        supervisor.unbindService(str, str2, i, serviceConnection, str3);
    }

    public static int staleUnbindFlags(ServiceEndpoint endpoint) {
        return endpoint.getBindFlags();
    }

    public static void updateStateOnConnect(ServiceClient client, int i, IInterface iInterface) {
        client.updateState(i, iInterface);
    }

    public static boolean isConnectedForCheck(ServiceClient client) {
        return client.isConnected();
    }

    public static int holderCount(ArrayList arrayList) {
        return arrayList.size();
    }

    public static void releaseCallback(Releasable releasable) {
        releasable.release();
    }

    public static String localActionForEndpoint(ServiceClient client) {
        return client.getLocalStartServiceAction();
    }

    public static int scopeCount(Collection collection) {
        return collection.size();
    }

    public static int stillConnectedActionLength(String str) {
        return str.length();
    }

    public static String stillConnectedText(StringBuilder stringBuilder) {
        return stringBuilder.toString();
    }

    public static String realClientNameForDisconnect(ServiceClient client) {
        return client.getRealClientName();
    }

    public static Account accountForCheck(ServiceClient client) {
        return client.getAccount();
    }

    public static String stillConnectedAction(ServiceEndpoint endpoint) {
        return endpoint.getAction();
    }

    public static String realClientNameForStaleUnbind(ServiceClient client) {
        return client.getRealClientName();
    }

    public static int advanceCounterOnReconnect(AtomicInteger atomicInteger) {
        return atomicInteger.incrementAndGet();
    }

    public static StringBuilder appendUnableToConnectOn(StringBuilder stringBuilder, String str) {
        return stringBuilder.append(str);
    }

    public static void checkServiceState(boolean z, Object obj) {
        Preconditions.checkState(z, obj);
    }

    public static String callingPackageName(Context context) {
        return context.getPackageName();
    }

    public static boolean isConnectedForPackage(ServiceClient client) {
        return client.isConnected();
    }

    public static String disconnectPackage(ServiceEndpoint endpoint) {
        return endpoint.getPackageName();
    }

    public static StringBuilder appendUnableToConnectAction(StringBuilder stringBuilder, String str) {
        return stringBuilder.append(str);
    }

    public static int logDeadBroker(String str, String str2, Throwable th) {
        return Log.w(str, str2, th);
    }

    public static String unableToConnectPackageText(Object obj) {
        return String.valueOf(obj);
    }

    public static boolean sendPostInitMessage(Handler handler, Message message) {
        return handler.sendMessage(message);
    }

    public static int logBrokerMissing(String str, String str2) {
        return Log.w(str, str2);
    }

    public static int unableToConnectPackageLength(String str) {
        return str.length();
    }

    public static int counterForSuspend(AtomicInteger atomicInteger) {
        return atomicInteger.get();
    }

    public static void checkStateArgument(boolean z) {
        Preconditions.checkArgument(z);
    }

    public static String descriptorForClassLookup(ServiceClient client) {
        return client.getServiceDescriptor();
    }

    /**
     * Uses Class.forName(String), which loads with the defining class loader of this class and
     * also initializes the class if found.
     */
    public static Class loadClass(String str) throws ClassNotFoundException {
        return Class.forName(str);
    }

    public static String stillConnectedActionText(Object obj) {
        return String.valueOf(obj);
    }

    public static String endpointPackage(ServiceEndpoint endpoint) {
        return endpoint.getPackageName();
    }

    public static String bindingAction(ServiceEndpoint endpoint) {
        return endpoint.getAction();
    }

    public static int counterForGetServiceFailure(AtomicInteger atomicInteger) {
        return atomicInteger.get();
    }

    public static int counterForRetry(AtomicInteger atomicInteger) {
        return atomicInteger.get();
    }

    /**
     * Gives the binary name, so a nested context class appears with a '$' separator.
     */
    public static String className(Class cls) {
        return cls.getName();
    }

    public static String staleUnbindAction(ServiceEndpoint endpoint) {
        return endpoint.getAction();
    }

    /**
     * Something whose release is triggered through releaseCallbacks.
     */
    public interface Releasable {
        void release();
    }

    /**
     * Optional listener told when the service connects, with the hint from getConnectionHint, and
     * when a connection is suspended, with the cause from message 6.
     */
    public interface ConnectionCallbacks {
        void onConnectionSuspended(int i);

        void onConnected(Bundle bundle);
    }

    public interface ConnectionFailedListener {
        void onConnectionFailed(ConnectionResult connectionResult);
    }

    /**
     * Receives every outcome of a connection attempt: bind success or failure, retries that run
     * out, and service errors. connect requires a non-null instance.
     */
    public interface ConnectionProgressCallbacks {
        void onReportResult(ConnectionResult connectionResult);
    }

    /**
     * Binder callback passed to the broker for one getRemoteService request. The broker may call
     * it on a binder thread, so it only stores connection info and posts a message; the real
     * handling runs on the handler thread.
     */
    public static final class PostInitCallback extends BrokerCallbacks.Stub {
        /**
         * Set to null after the first completion so a second onPostInitComplete fails its non-null
         * check instead of posting a second result.
         */
        public ServiceClient client;
        /**
         * Counter value at request time; it becomes arg1 of the posted message 1 so ClientHandler
         * can reject a reply from a superseded attempt.
         */
        public final int callbackId;

        public PostInitCallback(ServiceClient client, int callbackId) {
            this.client = client;
            this.callbackId = callbackId;
        }

        @Override
        public final void onAccountValidationComplete(int i, Bundle bundle) {
            // Log.wtf with a fresh Exception records a stack trace; the callback is otherwise
            // ignored.
            logDeprecatedCallback("GmsClient", "received deprecated onAccountValidationComplete callback, ignoring", new Exception());
        }

        @Override
        public final void onPostInitComplete(int n, IBinder b, Bundle bundle) {
            // Enforces the once-per-request rule before anything is posted.
            checkClientForInit(this.client, "onPostInitComplete can be called only once per call to getRemoteService");
            forwardPostInit(this.client, n, b, bundle, this.callbackId);
            this.client = null;
        }

        @Override
        public final void onPostInitCompleteWithConnectionInfo(int n, IBinder b, zzb connectionInfo) {
            // Checks the client and the info before storing the info, so a second call or a null
            // info throws before the stored connection info changes.
            checkClientForConnectionInfo(this.client, "onPostInitCompleteWithConnectionInfo can be called only once per call togetRemoteService");
            checkConnectionInfo(connectionInfo);
            passConnectionInfo(this.client, connectionInfo);
            // Completes through onPostInitComplete, passing connectionInfo.a as the extras, so the
            // once-only check and the clearing of client happen on this path as well.
            completeInit(this, n, b, connectionInfo.a);
        }

        public static int logDeprecatedCallback(String s, String s1, Throwable e1) {
            return Log.wtf(s, s1, e1);
        }

        public static Object checkConnectionInfo(Object o) {
            return Preconditions.requireNotNull(o);
        }

        public static void passConnectionInfo(ServiceClient client, zzb info) {
            ServiceClient.storeConnectionInfo(client, info);
        }

        public static Object checkClientForInit(Object o, Object o1) {
            return Preconditions.checkNotNull(o, o1);
        }

        public static void completeInit(PostInitCallback callback, int i, IBinder binder, Bundle bundle) {
            callback.onPostInitComplete(i, binder, bundle);
        }

        public static Object checkClientForConnectionInfo(Object o, Object o1) {
            return Preconditions.checkNotNull(o, o1);
        }

        public static void forwardPostInit(ServiceClient client, int i, IBinder binder, Bundle bundle, int i2) {
            client.handlePostInit(i, binder, bundle, i2);
        }
    }

    /**
     * Wraps one listener that is delivered once on the handler thread. A null listener, from
     * removeListener, turns delivery into onDeliveryFailed. Holders are removed from
     * listenerHolders when they finish or are dismissed.
     */
    public abstract class ListenerHolder<TListener> {
        public TListener   listener;
        /**
         * Set after a delivery attempt that did not throw; a later deliverCallback on the same
         * holder only logs a warning and still proceeds.
         */
        public boolean     delivered;

        public ListenerHolder(TListener listener) {
            this.listener = listener;
            this.delivered = false;
        }

        public abstract void deliverListener(TListener tListener);

        public abstract void onDeliveryFailed();

        /**
         * Synchronizes on the holder so it cannot interleave with deliverCallback reading the
         * listener.
         */
        public final void removeListener() {
            synchronized (this) {
                this.listener = null;
            }
        }

        /**
         * The holder's own lock is released inside removeListener before the list lock is taken,
         * so this method never holds both locks at once.
         */
        public final void unregister() {
            dropListener(this);
            synchronized (holdersLock(ServiceClient.this)) {
                removeHolder(holdersToRemoveFrom(ServiceClient.this), this);
            }
        }

        /**
         * Reads the listener under the holder lock but delivers outside it, so a listener calling
         * back into the holder cannot deadlock. It then marks delivery and unregisters, so each
         * holder is handled once.
         */
        public final void deliverCallback() {
            Object obj;
            synchronized (this) {
                obj = this.listener;
                if (this.delivered) {
                    // Capacity hint of 47 plus the printed holder's length; for example, a
                    // 30-character toString gives 77.
                    String valueOf = describeProxy(this);
                    logReuse("GmsClient", reuseWarningText(
                            appendReuseSuffix(appendReusedProxy(appendReusePrefix(new StringBuilder((47 + reusedProxyLength(reusedProxyText(valueOf)))), "Callback proxy "), valueOf), " being reused. This is not safe.")));
                }
            }
            // A listener cleared by removeListener or disconnect is not delivered; the subclass is
            // told through onDeliveryFailed instead.
            if (obj != null) {
                try {
                    deliverTo(this, obj);
                } catch (RuntimeException e) {
                    // When delivery throws, onDeliveryFailed runs and the exception is rethrown,
                    // so the holder is neither marked delivered nor unregistered.
                    failAfterError(this);
                    throw e;
                }
            } else {
                failWithoutListener(this);
            }
            synchronized (this) {
                this.delivered = true;
            }
            // Unregistering also clears the listener, so a reused holder later takes the
            // null-listener branch.
            unregisterHolder(this);
        }

        public static StringBuilder appendReusePrefix(StringBuilder builder, String s) {
            return builder.append(s);
        }

        public static ArrayList holdersToRemoveFrom(ServiceClient client) {
            return ServiceClient.getListenerHolders(client);
        }

        public static StringBuilder appendReusedProxy(StringBuilder builder, String s) {
            return builder.append(s);
        }

        public static String reusedProxyText(Object o) {
            return String.valueOf(o);
        }

        public static int logReuse(String s, String s1) {
            return Log.w(s, s1);
        }

        public static String describeProxy(Object o) {
            return String.valueOf(o);
        }

        public static void deliverTo(ServiceClient.ListenerHolder holder, Object o) {
            holder.deliverListener(o);
        }

        public static void dropListener(ServiceClient.ListenerHolder holder) {
            holder.removeListener();
        }

        public static boolean removeHolder(ArrayList list, Object o) {
            return list.remove(o);
        }

        public static int reusedProxyLength(String s) {
            return s.length();
        }

        public static void failAfterError(ServiceClient.ListenerHolder holder) {
            holder.onDeliveryFailed();
        }

        public static StringBuilder appendReuseSuffix(StringBuilder builder, String s) {
            return builder.append(s);
        }

        public static ArrayList holdersLock(ServiceClient client) {
            return ServiceClient.getListenerHolders(client);
        }

        public static String reuseWarningText(StringBuilder builder) {
            return builder.toString();
        }

        public static void failWithoutListener(ServiceClient.ListenerHolder holder) {
            holder.onDeliveryFailed();
        }

        public static void unregisterHolder(ServiceClient.ListenerHolder holder) {
            holder.unregister();
        }
    }

    /**
     * Progress callbacks that continue the connection: after the bind reports a result, it either
     * requests the service through getRemoteService with no accessor and the subclass's scopes, or
     * forwards the failure.
     */
    public class ConnectionFailureHandler implements ConnectionProgressCallbacks {

        @Override
        public void onReportResult(ConnectionResult connectionResult) {
            // Requests the service when r() is true on the result; otherwise the result goes to
            // the failure listener, if one was given.
            if (isSuccess(connectionResult)) {
                ServiceClient<T> client = ServiceClient.this;
                requestRemoteService(client, null, scopesOf(client));
            } else if (listenerToCheck(ServiceClient.this) != null) {
                forwardFailure(listenerToNotify(ServiceClient.this), connectionResult);
            }
        }

        public static ConnectionFailedListener listenerToNotify(ServiceClient client) {
            return ServiceClient.getConnectionFailedListener(client);
        }

        public static void forwardFailure(ConnectionFailedListener listener, ConnectionResult result) {
            listener.onConnectionFailed(result);
        }

        public static Set scopesOf(ServiceClient client) {
            return client.getScopes();
        }

        public static boolean isSuccess(ConnectionResult result) {
            return result.r();
        }

        public static ConnectionFailedListener listenerToCheck(ServiceClient client) {
            return ServiceClient.getConnectionFailedListener(client);
        }

        public static void requestRemoteService(ServiceClient client, AccountAccessor accessor, Set set) {
            client.getRemoteService(accessor, set);
        }
    }

    /**
     * Result of binding the broker, posted as message 7. Success reports RESULT_SUCCESS to the
     * progress callbacks; failure may start the local fallback through scheduleRetry instead of
     * reporting.
     */
    public final class BindResult extends ResultDeliverer {
        public BindResult(int i, Bundle bundle) {
            // The bundle is not passed on, so a failed bind never carries a PendingIntent from
            // extras.
            super(i, null);
        }

        @Override
        public final void handleFailure(ConnectionResult connectionResult) {
            // The fallback is taken only when the subclass supports it and canConnectLocally
            // agrees; scheduleRetry then sends message 4, which switches to state 3, so this
            // failure is not reported yet.
            if (fallbackSupported(ServiceClient.this) && localFallbackAvailable(ServiceClient.this)) {
                retryAfterBindFailure(ServiceClient.this, 16);
                return;
            }
            // Without a fallback, the failure goes to the progress callbacks and then to
            // handleConnectionFailure. ResultDeliverer has already set state 1.
            reportBindFailure(ServiceClient.this.connectionProgressCallbacks, connectionResult);
            failAfterBind(ServiceClient.this, connectionResult);
        }

        @Override
        public final boolean handleSuccess() {
            // Returning true keeps the state in the status-0 branch. ConnectionFailureHandler
            // answers ConnectionResult.RESULT_SUCCESS by requesting the service when r() holds.
            reportSuccess(ServiceClient.this.connectionProgressCallbacks, ConnectionResult.RESULT_SUCCESS);
            return true;
        }

        public static void reportSuccess(ConnectionProgressCallbacks callbacks, ConnectionResult result) {
            callbacks.onReportResult(result);
        }

        public static void reportBindFailure(ConnectionProgressCallbacks callbacks, ConnectionResult result) {
            callbacks.onReportResult(result);
        }

        public static void retryAfterBindFailure(ServiceClient client, int i) {
            ServiceClient.scheduleRetryFor(client, i);
        }

        public static void failAfterBind(ServiceClient client, ConnectionResult result) {
            client.handleConnectionFailure(result);
        }

        public static boolean fallbackSupported(ServiceClient client) {
            return client.supportsLocalFallback();
        }

        public static boolean localFallbackAvailable(ServiceClient client) {
            return ServiceClient.canConnectLocallyOf(client);
        }
    }

    /**
     * Shared result handling for bind and post-init results. The status code decides: 0 asks the
     * subclass's handleSuccess, 10 throws, and anything else resets to state 1 and reports a
     * ConnectionResult.
     */
    public abstract class ResultDeliverer extends ListenerHolder<Boolean> {
        public final int    statusCode;
        public final Bundle extras;

        public ResultDeliverer(int statusCode, Bundle bundle) {
            // Boolean.TRUE is a non-null placeholder listener, so deliverCallback delivers unless
            // the holder was cleared by disconnect or unregister.
            super(Boolean.TRUE);
            this.statusCode = statusCode;
            this.extras = bundle;
        }

        public abstract void handleFailure(ConnectionResult connectionResult);

        public abstract boolean handleSuccess();

        @Override
        public final void deliverListener(Boolean bool) {
            PendingIntent pendingIntent = null;
            // Only a null listener value gets here; the client is reset to state 1 with no report.
            if (bool == null) {
                resetOnMissingListener(ServiceClient.this, 1, null);
                return;
            }
            switch (this.statusCode) {
                case 0:
                    // When handleSuccess returns false, the client is reset to state 1 before
                    // handleFailure runs, with status 8 and no PendingIntent. A true result leaves
                    // the state as the success path set it.
                    if (!checkSuccess(this)) {
                        resetOnUnsuccessfulInit(ServiceClient.this, 1, null);
                        failOnUnsuccessfulInit(this, new ConnectionResult(8, null));
                        return;
                    }
                    return;
                case 10:
                    // Status 10 resets to state 1 and then throws an IllegalStateException naming
                    // the result class, start action and descriptor; the throw leaves through
                    // deliverCallback, which calls onDeliveryFailed first.
                    resetOnDeveloperError(ServiceClient.this, 1, null);
                    throw new IllegalStateException(formatFatalError("A fatal developer error has occurred. Class name: %s. Start service action: %s. Service Descriptor: %s. ", new Object[]{simpleNameOf(classOf(this)), startActionOf(ServiceClient.this), descriptorOf(ServiceClient.this)}));
                default:
                    resetOnError(ServiceClient.this, 1, null);
                    if (this.extras != null) {
                        // A PendingIntent is looked up only when extras exist, under the key
                        // "pendingIntent"; a missing entry gives null, and the ConnectionResult is
                        // then built without one.
                        pendingIntent = (PendingIntent) pendingIntentFrom(this.extras, "pendingIntent");
                    }
                    failWithStatus(this, new ConnectionResult(this.statusCode, pendingIntent));
                    return;
            }
        }

        /**
         * Intentionally empty: dismissed or stale results are dropped with no report.
         */
        @Override
        public final void onDeliveryFailed() {
        }

        public static boolean checkSuccess(ServiceClient.ResultDeliverer deliverer) {
            return deliverer.handleSuccess();
        }

        public static String formatFatalError(String s, Object[] os) {
            return String.format(s, os);
        }

        public static Parcelable pendingIntentFrom(Bundle bundle, String s) {
            return bundle.getParcelable(s);
        }

        public static String simpleNameOf(Class c1) {
            return c1.getSimpleName();
        }

        public static String descriptorOf(ServiceClient client) {
            return client.getServiceDescriptor();
        }

        public static String startActionOf(ServiceClient client) {
            return client.getStartServiceAction();
        }

        public static void failOnUnsuccessfulInit(ServiceClient.ResultDeliverer deliverer, ConnectionResult result) {
            deliverer.handleFailure(result);
        }

        public static void failWithStatus(ServiceClient.ResultDeliverer deliverer, ConnectionResult result) {
            deliverer.handleFailure(result);
        }

        public static void resetOnError(ServiceClient client, int i, IInterface ii) {
            ServiceClient.setState(client, i, ii);
        }

        public static Class classOf(Object o) {
            return o.getClass();
        }

        public static void resetOnUnsuccessfulInit(ServiceClient client, int i, IInterface ii) {
            ServiceClient.setState(client, i, ii);
        }

        public static void resetOnMissingListener(ServiceClient client, int i, IInterface ii) {
            ServiceClient.setState(client, i, ii);
        }

        public static void resetOnDeveloperError(ServiceClient client, int i, IInterface ii) {
            ServiceClient.setState(client, i, ii);
        }
    }

    /**
     * Broker's answer to getRemoteService, posted as message 1. On status 0 it checks the returned
     * binder, builds the service interface and moves the client to connected; failures reach the
     * failure listener and handleConnectionFailure.
     */
    public final class PostInitResult extends ResultDeliverer {
        public final IBinder binder;

        public PostInitResult(int i, IBinder iBinder, Bundle bundle) {
            super(i, bundle);
            this.binder = iBinder;
        }

        @Override
        public final void handleFailure(ConnectionResult connectionResult) {
            // The failure listener is notified before the subclass hook; ResultDeliverer has
            // already reset the state to 1.
            if (failedListenerToCheck(ServiceClient.this) != null) {
                notifyFailedListener(failedListenerToNotify(ServiceClient.this), connectionResult);
            }
            reportFailure(ServiceClient.this, connectionResult);
        }

        @Override
        public final boolean handleSuccess() {
            try {
                // getInterfaceDescriptor is a remote call, so it can throw RemoteException,
                // handled below.
                String descriptor = descriptorOfBinder(this.binder);
                // The binder must report exactly the subclass's descriptor; any other descriptor,
                // including null, is logged and fails with status 8.
                if (descriptorMatches(descriptorToMatch(ServiceClient.this), descriptor)) {
                    IInterface serviceInterface = serviceFromBinder(ServiceClient.this, this.binder);
                    // Accepts the result from either connecting state: first 2 to 4, then 3 to 4.
                    // If the interface is null or the state is neither, it returns false and
                    // ResultDeliverer resets to state 1 with status 8.
                    if (serviceInterface == null || !(switchFromRemoteConnecting(ServiceClient.this, 2, 4, serviceInterface) || switchFromLocalConnecting(ServiceClient.this, 3, 4, serviceInterface))) {
                        return false;
                    }
                    // Clears any failure recorded by an earlier retry now that the connection
                    // succeeded.
                    clearConnectionResult(ServiceClient.this, null);
                    Bundle hint = connectionHintOf(ServiceClient.this);
                    // onConnected runs after the state is already 4, so the callback can call
                    // getConnectedService.
                    if (callbacksToCheck(ServiceClient.this) != null) {
                        notifyConnectedCallbacks(callbacksToNotify(ServiceClient.this), hint);
                    }
                    return true;
                }
                String expected = expectedDescriptor(ServiceClient.this);
                // Capacity hint of 34 plus both printed descriptor lengths; for example, lengths
                // 40 and 4 give 78.
                logDescriptorMismatch("GmsClient", mismatchText(appendActualDescriptor(appendVersus(appendExpectedDescriptor(appendMismatchPrefix(new StringBuilder((34 + expectedDescriptorLength(expectedDescriptorText(expected))) + actualDescriptorLength(actualDescriptorText(descriptor))), "service descriptor mismatch: "), expected), " vs. "), descriptor)));
                return false;
            } catch (RemoteException e) {
                // A dead binder is treated like a failed check: false, then state 1 and status 8.
                logServiceDied("GmsClient", "service probably died");
                return false;
            }
        }

        public static String expectedDescriptor(ServiceClient client) {
            return client.getServiceDescriptor();
        }

        public static String descriptorToMatch(ServiceClient client) {
            return client.getServiceDescriptor();
        }

        public static Bundle connectionHintOf(ServiceClient client) {
            return client.getConnectionHint();
        }

        public static ConnectionCallbacks callbacksToCheck(ServiceClient client) {
            return ServiceClient.getConnectionCallbacks(client);
        }

        public static IInterface serviceFromBinder(ServiceClient client, IBinder binder) {
            return client.createServiceInterface(binder);
        }

        public static String expectedDescriptorText(Object o) {
            return String.valueOf(o);
        }

        public static ConnectionFailedListener failedListenerToNotify(ServiceClient client) {
            return ServiceClient.getConnectionFailedListener(client);
        }

        public static int logDescriptorMismatch(String s, String s1) {
            return Log.e(s, s1);
        }

        public static int actualDescriptorLength(String s) {
            return s.length();
        }

        public static String mismatchText(StringBuilder builder) {
            return builder.toString();
        }

        public static boolean switchFromLocalConnecting(ServiceClient client, int i1, int i2, IInterface ii) {
            return ServiceClient.switchStateIf(client, i1, i2, ii);
        }

        public static String actualDescriptorText(Object o) {
            return String.valueOf(o);
        }

        public static StringBuilder appendVersus(StringBuilder builder, String s) {
            return builder.append(s);
        }

        public static ConnectionCallbacks callbacksToNotify(ServiceClient client) {
            return ServiceClient.getConnectionCallbacks(client);
        }

        public static int expectedDescriptorLength(String s) {
            return s.length();
        }

        public static void notifyConnectedCallbacks(ConnectionCallbacks callbacks, Bundle bundle) {
            callbacks.onConnected(bundle);
        }

        public static int logServiceDied(String s, String s1) {
            return Log.w(s, s1);
        }

        public static boolean switchFromRemoteConnecting(ServiceClient client, int i1, int i2, IInterface ii) {
            return ServiceClient.switchStateIf(client, i1, i2, ii);
        }

        public static StringBuilder appendExpectedDescriptor(StringBuilder builder, String s) {
            return builder.append(s);
        }

        public static ConnectionResult clearConnectionResult(ServiceClient client, ConnectionResult result) {
            return ServiceClient.setConnectionResult(client, result);
        }

        public static void reportFailure(ServiceClient client, ConnectionResult result) {
            client.handleConnectionFailure(result);
        }

        public static StringBuilder appendMismatchPrefix(StringBuilder builder, String s) {
            return builder.append(s);
        }

        public static String descriptorOfBinder(IBinder binder) throws RemoteException {
            return binder.getInterfaceDescriptor();
        }

        public static void notifyFailedListener(ConnectionFailedListener listener, ConnectionResult result) {
            listener.onConnectionFailed(result);
        }

        public static StringBuilder appendActualDescriptor(StringBuilder builder, String s) {
            return builder.append(s);
        }

        public static ConnectionFailedListener failedListenerToCheck(ServiceClient client) {
            return ServiceClient.getConnectionFailedListener(client);
        }

        public static boolean descriptorMatches(String s, Object o) {
            return s.equals(o);
        }
    }

    /**
     * Dispatches all messages for this client on its looper. Messages from a superseded
     * generation, and result or retry messages that arrive when the client is no longer
     * connecting, are dismissed; holders among them get onDeliveryFailed and are unregistered.
     */
    public final class ClientHandler extends DispatchingHandler {
        public ClientHandler(Looper looper) {
            super(looper);
        }

        /**
         * Assumes message.obj is a ListenerHolder. The holder is failed and then removed from
         * listenerHolders without being delivered.
         */
        public static void dismissHolder(Message message) {
            ServiceClient.ListenerHolder listenerHolder = (ServiceClient.ListenerHolder) message.obj;
            failHolder(listenerHolder);
            unregisterDismissed(listenerHolder);
        }

        /**
         * Messages 1, 2 and 7 carry a ListenerHolder in obj; messages 3 to 6 do not.
         */
        public static boolean isHolderMessage(Message message) {
            return message.what == 2 || message.what == 1 || message.what == 7;
        }

        @Override
        public final void handleMessage(Message message) {
            // arg1 holds the counter value from when the message was created; any difference means
            // disconnect or a rebind happened since. Only holder messages need cleanup; the others
            // are just ignored.
            if (currentCounter(ServiceClient.this.requestCounter) != message.arg1) {
                if (isStaleHolder(message)) {
                    dismissStale(message);
                }
            } else if ((message.what != 1 && message.what != 7 && ((message.what != 4 || allowsLocalFallback(ServiceClient.this)) && message.what != 5)) || isClientConnecting(ServiceClient.this)) {
                ConnectionResult connectionResult;
                PendingIntent pendingIntent;
                if (message.what == 4) {
                    // Records the retry status from arg2 (16 from scheduleRetry) before deciding,
                    // so a later report can use it.
                    storeUnavailableResult(ServiceClient.this, new ConnectionResult(message.arg2));
                    // Switching to state 3 rebinds to the local endpoint through updateState. This
                    // is skipped once retryNeeded is set, so a second failure during the local
                    // attempt reports instead of looping.
                    if (localFallbackPossible(ServiceClient.this) && !retryAlreadyNeeded(ServiceClient.this)) {
                        startLocalConnection(ServiceClient.this, 3, null);
                        return;
                    } else if (pendingResultToCheck(ServiceClient.this) != null) {
                        connectionResult = pendingResultForRemote(ServiceClient.this);
                    } else {
                        connectionResult = new ConnectionResult(8);
                    }
                    // The failure is reported without a state change.
                    reportRemoteUnavailable(ServiceClient.this.connectionProgressCallbacks, connectionResult);
                    failOnRemoteUnavailable(ServiceClient.this, connectionResult);
                } else if (message.what == 5) {
                    // Message 5 comes from a retry during the local attempt; it reports the stored
                    // result from the earlier remote failure, or status 8 if none was stored.
                    if (pendingResultToCheckLocal(ServiceClient.this) != null) {
                        connectionResult = pendingResultForLocal(ServiceClient.this);
                    } else {
                        connectionResult = new ConnectionResult(8);
                    }
                    reportLocalUnavailable(ServiceClient.this.connectionProgressCallbacks, connectionResult);
                    failOnLocalUnavailable(ServiceClient.this, connectionResult);
                } else if (message.what == 3) {
                    // Only a PendingIntent in obj is used as the resolution; any other object is
                    // ignored and the status comes from arg2.
                    Object obj = message.obj;
                    if (obj instanceof PendingIntent) {
                        pendingIntent = (PendingIntent) obj;
                    } else {
                        pendingIntent = null;
                    }
                    ConnectionResult serviceError = new ConnectionResult(message.arg2, pendingIntent);
                    reportServiceError(ServiceClient.this.connectionProgressCallbacks, serviceError);
                    failOnServiceError(ServiceClient.this, serviceError);
                } else if (message.what == 6) {
                    // State 5 makes getConnectedService throw DeadObjectException while the
                    // callbacks below run.
                    markDisconnected(ServiceClient.this, 5, null);
                    if (callbacksToCheckForSuspend(ServiceClient.this) != null) {
                        notifySuspended(callbacksForSuspend(ServiceClient.this), message.arg2);
                    }
                    suspendClient(ServiceClient.this, message.arg2);
                    // Moves from 5 to 1, which unbinds, only if nothing changed the state during
                    // the callbacks; for example, a reconnect started from onConnectionSuspended
                    // is left alone.
                    disconnectAfterSuspend(ServiceClient.this, 5, 1, null);
                } else if (message.what == 2 && !isClientConnected(ServiceClient.this)) {
                    dismissWhileDisconnected(message);
                } else if (holdsListener(message)) {
                    deliverHolder((ListenerHolder) message.obj);
                } else {
                    // Log.wtf with a new Exception records the stack of an unexpected code; the
                    // capacity 45 is only a size hint.
                    logUnknownMessage("GmsClient", unknownMessageText(appendUnknownWhat(appendUnknownPrefix(new StringBuilder(45), "Don't know how to handle message: "), message.what)), new Exception());
                }
            } else {
                // Reached for current-generation messages whose code requires a connecting state
                // when the client is not connecting.
                dismissUnexpected(message);
            }
        }

        public static void dismissStale(Message message) {
            dismissHolder(message);
        }

        public static void failHolder(ServiceClient.ListenerHolder holder) {
            holder.onDeliveryFailed();
        }

        public static int currentCounter(AtomicInteger integer) {
            return integer.get();
        }

        public static int logUnknownMessage(String s, String s1, Throwable e1) {
            return Log.wtf(s, s1, e1);
        }

        public static void failOnLocalUnavailable(ServiceClient client, ConnectionResult result) {
            client.handleConnectionFailure(result);
        }

        public static ConnectionResult pendingResultToCheck(ServiceClient client) {
            return ServiceClient.getConnectionResult(client);
        }

        public static void suspendClient(ServiceClient client, int i1) {
            client.handleConnectionSuspended(i1);
        }

        public static ConnectionResult pendingResultForLocal(ServiceClient client) {
            return ServiceClient.getConnectionResult(client);
        }

        public static void dismissUnexpected(Message message) {
            dismissHolder(message);
        }

        public static void startLocalConnection(ServiceClient client, int i1, IInterface ii) {
            ServiceClient.setState(client, i1, ii);
        }

        public static boolean disconnectAfterSuspend(ServiceClient client, int i1, int i2, IInterface ii) {
            return ServiceClient.switchStateIf(client, i1, i2, ii);
        }

        public static void notifySuspended(ConnectionCallbacks callbacks, int i1) {
            callbacks.onConnectionSuspended(i1);
        }

        public static ConnectionResult pendingResultForRemote(ServiceClient client) {
            return ServiceClient.getConnectionResult(client);
        }

        public static void reportRemoteUnavailable(ConnectionProgressCallbacks callbacks, ConnectionResult result) {
            callbacks.onReportResult(result);
        }

        public static void reportLocalUnavailable(ConnectionProgressCallbacks callbacks, ConnectionResult result) {
            callbacks.onReportResult(result);
        }

        public static void unregisterDismissed(ServiceClient.ListenerHolder holder) {
            holder.unregister();
        }

        public static boolean isClientConnected(ServiceClient client) {
            return client.isConnected();
        }

        public static void deliverHolder(ServiceClient.ListenerHolder holder) {
            holder.deliverCallback();
        }

        public static void markDisconnected(ServiceClient client, int i1, IInterface ii) {
            ServiceClient.setState(client, i1, ii);
        }

        public static StringBuilder appendUnknownPrefix(StringBuilder builder, String s) {
            return builder.append(s);
        }

        public static String unknownMessageText(StringBuilder builder) {
            return builder.toString();
        }

        public static ConnectionCallbacks callbacksForSuspend(ServiceClient client) {
            return ServiceClient.getConnectionCallbacks(client);
        }

        public static boolean allowsLocalFallback(ServiceClient client) {
            return client.supportsLocalFallback();
        }

        public static ConnectionResult pendingResultToCheckLocal(ServiceClient client) {
            return ServiceClient.getConnectionResult(client);
        }

        public static boolean holdsListener(Message message) {
            return isHolderMessage(message);
        }

        public static void dismissWhileDisconnected(Message message) {
            dismissHolder(message);
        }

        public static void failOnRemoteUnavailable(ServiceClient client, ConnectionResult result) {
            client.handleConnectionFailure(result);
        }

        public static void reportServiceError(ConnectionProgressCallbacks callbacks, ConnectionResult result) {
            callbacks.onReportResult(result);
        }

        public static ConnectionCallbacks callbacksToCheckForSuspend(ServiceClient client) {
            return ServiceClient.getConnectionCallbacks(client);
        }

        public static boolean isStaleHolder(Message message) {
            return isHolderMessage(message);
        }

        public static boolean isClientConnecting(ServiceClient client) {
            return client.isConnecting();
        }

        public static void failOnServiceError(ServiceClient client, ConnectionResult result) {
            client.handleConnectionFailure(result);
        }

        public static boolean retryAlreadyNeeded(ServiceClient client) {
            return ServiceClient.isRetryNeeded(client);
        }

        public static ConnectionResult storeUnavailableResult(ServiceClient client, ConnectionResult result) {
            return ServiceClient.setConnectionResult(client, result);
        }

        public static StringBuilder appendUnknownWhat(StringBuilder builder, int i1) {
            return builder.append(i1);
        }

        public static boolean localFallbackPossible(ServiceClient client) {
            return ServiceClient.canConnectLocallyOf(client);
        }
    }

    /**
     * ServiceConnection for one bind attempt. It turns the broker binder into a ServiceBroker and
     * reports success or loss as messages tagged with the generation captured at creation.
     */
    public final class BrokerServiceConnection implements ServiceConnection {
        /**
         * Counter value when this connection was created; updateState's reconnect increment or
         * disconnect makes its messages stale.
         */
        public final int requestId;

        public BrokerServiceConnection(int i) {
            this.requestId = i;
        }

        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            ServiceBroker broker = null;
            // A null binder cannot be used as a broker, so the attempt goes through scheduleRetry,
            // tagged with the current counter, instead of posting a bind result.
            if (iBinder == null) {
                retryOnNullBinder(ServiceClient.this, 16);
                return;
            }
            // The broker is written under brokerLock because getRemoteService reads it under the
            // same lock on another thread.
            synchronized (brokerLockOnConnect(ServiceClient.this)) {
                ServiceClient<T> client = ServiceClient.this;
                if (iBinder == null) {
                    broker = null;
                } else {
                    // queryLocalInterface returns the broker object itself when it lives in this
                    // process. Otherwise the binder is wrapped in GmsServiceBrokerProxy.
                    IInterface queryLocalInterface = localBroker(iBinder, "com.google.android.gms.common.internal.IGmsServiceBroker");
                    if (queryLocalInterface == null || !(queryLocalInterface instanceof ServiceBroker)) {
                        broker = new GmsServiceBrokerProxy(iBinder);
                    } else {
                        broker = (ServiceBroker) queryLocalInterface;
                    }
                }
                storeBroker(client, broker);
            }
            // Status 0 as message 7 leads BindResult.handleSuccess to report RESULT_SUCCESS to the
            // progress callbacks.
            postConnected(ServiceClient.this, 0, null, this.requestId);
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
            // The broker is cleared first so a getRemoteService racing with this callback logs
            // that the broker is missing instead of using a dead one.
            synchronized (brokerLockOnDisconnect(ServiceClient.this)) {
                clearBroker(ServiceClient.this, null);
            }
            Handler handler = ServiceClient.this.handler;
            // Message 6 with cause 1, tagged with this connection's id, so the loss of an already
            // replaced connection is ignored.
            sendDisconnectMessage(handler, obtainDisconnectMessage(handler, 6, this.requestId, 1));
        }

        public static void postConnected(ServiceClient client, int i, Bundle bundle, int i2) {
            client.postBindResult(i, bundle, i2);
        }

        public static void retryOnNullBinder(ServiceClient client, int i) {
            ServiceClient.scheduleRetryFor(client, i);
        }

        public static Message obtainDisconnectMessage(Handler handler, int i, int i2, int i3) {
            return handler.obtainMessage(i, i2, i3);
        }

        public static Object brokerLockOnDisconnect(ServiceClient client) {
            return ServiceClient.getBrokerLock(client);
        }

        public static ServiceBroker clearBroker(ServiceClient client, ServiceBroker broker) {
            return ServiceClient.setServiceBroker(client, broker);
        }

        public static IInterface localBroker(IBinder iBinder, String str) {
            return iBinder.queryLocalInterface(str);
        }

        public static boolean sendDisconnectMessage(Handler handler, Message message) {
            return handler.sendMessage(message);
        }

        public static Object brokerLockOnConnect(ServiceClient client) {
            return ServiceClient.getBrokerLock(client);
        }

        public static ServiceBroker storeBroker(ServiceClient client, ServiceBroker broker) {
            return ServiceClient.setServiceBroker(client, broker);
        }
    }
}
