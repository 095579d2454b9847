/*
 * Runs every API request on one background handler thread, so callers on any thread only post
 * numbered messages and handleMessage does the work. The handler keeps one ClientState per ApiKey
 * in clientStates. Each ClientState owns a client connection. It queues calls until that client
 * connects, and it drives retries, give-ups and idle disconnects through delayed messages that are
 * later routed back to it by key. Sign-in-required clients compare each request's sign-out count
 * with signOutCount and fail requests from a different count. Most ClientState methods assert the
 * handler thread, so they are reached only from handleMessage or from tasks posted to the handler.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ServiceClient.ConnectionFailedListener;

public class GoogleApiManager implements Handler.Callback {
	/**
	 * Created lazily under lock by getInstance and then reused for the life of the process.
	 */
	public static GoogleApiManager instance;
	public static final Status signOutStatus = new Status(4, "Sign-out occurred while this API call was in progress.");
	public static final Status notSignedInStatus = new Status(4, "The user must be signed in to make this API call.");
	/**
	 * Guards creation of the singleton and the joint read of signInHelper and registeredKeys in
	 * handleWithSignInHelper.
	 */
	public static final Object lock = new Object();
	public ErrorDialogFragment signInHelper;
	/**
	 * Delays in milliseconds. retryDelay (5 s) times resume message 9 and feature retry message
	 * 15. maxRetryDelay (120 s) times abort message 11 and feature give-up message 16. batchDelay
	 * times idle-check message 12 and is switched between 10 s and 300 s.
	 */
	public long retryDelay = 5000L;
	public long maxRetryDelay = 120000L;
	public long batchDelay = 10000L;
	/**
	 * Compared against the count carried by each ClientRequest in messages 4, 8 and 13; a mismatch
	 * on a sign-in client fails the request with signOutStatus.
	 */
	public final AtomicInteger signOutCount;
	/**
	 * Entries are added only in addApi and removed only by message 10. The static getClientStates
	 * lets inner classes read it outside handleMessage.
	 */
	public final Map<ApiKey<?>, ClientState<?>> clientStates;
	public final Set<ApiKey<?>> registeredKeys;
	/**
	 * Filled by addApi for clients that require sign-in; message 10 signs out and drops every one
	 * of them.
	 */
	public final Set<ApiKey<?>> signInRequiredKeys;
	public final Context context;
	public final Handler handler;
	public final ApiAvailability availability;
	public final SettingsCache settingsCache;

	public GoogleApiManager(final Context context, final Looper looper, final ApiAvailability apiAvailability) {
		this.signOutCount = new AtomicInteger(0);
		this.clientStates = new ConcurrentHashMap<>(5, 0.75f, 1);
		this.registeredKeys = new ArraySet<>();
		this.signInRequiredKeys = new ArraySet<>();
		this.context = context;
		this.handler = new DispatchingHandler(looper, this);
		this.availability = apiAvailability;
		this.settingsCache = new SettingsCache(apiAvailability);
		// Queued at construction, so background-detection setup runs on the handler thread once
		// the looper starts.
		this.handler.sendMessage(this.handler.obtainMessage(6));
	}

	/**
	 * Static accessors used by the inner classes and posted tasks to reach manager state.
	 */
	public static Handler getHandler(final GoogleApiManager googleApiManager) {
		return googleApiManager.handler;
	}

	public static Context getContext(final GoogleApiManager googleApiManager) {
		return googleApiManager.context;
	}

	public static GoogleApiManager getInstance(final Context context) {
		GoogleApiManager manager;
		synchronized (GoogleApiManager.lock) {
			if (GoogleApiManager.instance == null) {
				// The thread is started before getLooper, which waits until the looper exists. The
				// application context is stored so that the singleton does not keep a
				// shorter-lived context alive.
				final HandlerThread handlerThread = new HandlerThread("GoogleApiHandler", 9);
				handlerThread.start();
				final Looper looper = handlerThread.getLooper();
				GoogleApiManager.instance = new GoogleApiManager(context.getApplicationContext(), looper, ApiAvailability.getInstance());
			}
			manager = GoogleApiManager.instance;
		}
		return manager;
	}

	public static Object getLock() {
		return lock;
	}

	public static Status getNotSignedInStatus() {
		return notSignedInStatus;
	}

	public static long getRetryDelay(final GoogleApiManager googleApiManager) {
		return googleApiManager.retryDelay;
	}

	public static long getMaxRetryDelay(final GoogleApiManager googleApiManager) {
		return googleApiManager.maxRetryDelay;
	}

	public static SettingsCache getSettingsCache(final GoogleApiManager googleApiManager) {
		return googleApiManager.settingsCache;
	}

	public static ErrorDialogFragment getSignInHelper(final GoogleApiManager googleApiManager) {
		return googleApiManager.signInHelper;
	}

	public static Set getRegisteredKeys(final GoogleApiManager googleApiManager) {
		return googleApiManager.registeredKeys;
	}

	public static ApiAvailability getAvailability(final GoogleApiManager googleApiManager) {
		return googleApiManager.availability;
	}

	public static long getBatchDelay(final GoogleApiManager googleApiManager) {
		return googleApiManager.batchDelay;
	}

	public static Map getClientStates(final GoogleApiManager googleApiManager) {
		return googleApiManager.clientStates;
	}

	public final void reportConnectionFailure(final ConnectionResult connectionResult, final int n) {
		// When no resolution could be started, message 5 fails all queued calls of the ClientState
		// whose instance id equals n.
		if (!this.tryResolveError(connectionResult, n)) {
			this.handler.sendMessage(this.handler.obtainMessage(5, n, 0, connectionResult));
		}
	}

	/**
	 * Must run on the handler thread because ClientState.connect asserts it. An existing state is
	 * reused, and connect does nothing when the client is already connected or connecting.
	 */
	public final void addApi(final GoogleApi<?> googleApi) {
		final ApiKey key = googleApi.getApiKey();
		ClientState clientState = (ClientState) this.clientStates.get(key);
		if (clientState == null) {
			clientState = new ClientState(googleApi);
			this.clientStates.put(key, clientState);
		}
		if (clientState.requiresSignIn()) {
			this.signInRequiredKeys.add(key);
		}
		clientState.connect();
	}

	@Override
	public boolean handleMessage(final Message message) {
		final int what = message.what;
		ClientState found = null;
		// Each case handles one message id. Handled ids return true, and unknown ids are logged
		// and return false.
		switch (what) {
			case 1: {
				// obj is a Boolean: true selects 10 000 ms and false selects 300 000 ms. All
				// pending idle checks are dropped and rescheduled for every key with the new
				// delay.
				this.batchDelay = ((Boolean) message.obj) ? 10000L : 300000L;
				this.handler.removeMessages(12);
				final Iterator<ApiKey<?>> iterator = this.clientStates.keySet().iterator();
				while (iterator.hasNext()) {
					final ApiKey<?> key = iterator.next();
					this.handler.sendMessageDelayed(this.handler.obtainMessage(12, key), this.batchDelay);
				}
				break;
			}
			case 2: {
				// For each key, a connected client reports success with its endpoint package, and
				// a cached failure is reported as is. Otherwise the callbacks are attached and a
				// connect is started, so they are answered later by notifyResultCallbacks. A key
				// with no state reports error 13 and ends the loop.
				final ResultCallbacks resultCallbacks = (ResultCallbacks) message.obj;
				final Iterator iterator = resultCallbacks.getApiKeys().iterator();
				while (iterator.hasNext()) {
					final ApiKey key = (ApiKey) iterator.next();
					final ClientState clientState = (ClientState) this.clientStates.get(key);
					if (clientState == null) {
						resultCallbacks.onApiResult(key, new ConnectionResult(13), null);
						break;
					}
					if (clientState.isConnected()) {
						resultCallbacks.onApiResult(key, ConnectionResult.RESULT_SUCCESS, clientState.getClient().getEndpointPackageName());
						continue;
					}
					if (clientState.getLastResult() != null) {
						resultCallbacks.onApiResult(key, clientState.getLastResult(), null);
						continue;
					}
					clientState.addResultCallbacks(resultCallbacks);
					clientState.connect();
				}
				break;
			}
			case 3: {
				// Drops every cached failure and reconnects, so the next connect is tried fresh
				// instead of replaying an old error.
				final Iterator<ClientState<?>> iterator = this.clientStates.values().iterator();
				while (iterator.hasNext()) {
					final ClientState<?> clientState = iterator.next();
					clientState.clearLastResult();
					clientState.connect();
				}
				break;
			}
			case 4:
			case 8:
			case 13: {
				// A state is created on demand for the request's API before dispatch. Only a
				// sign-in client checks the sign-out count. A mismatch fails the call and also
				// signs the client out.
				final ClientRequest clientRequest = (ClientRequest) message.obj;
				ClientState clientState = (ClientState) this.clientStates.get(clientRequest.api.getApiKey());
				if (clientState == null) {
					this.addApi(clientRequest.api);
					clientState = (ClientState) this.clientStates.get(clientRequest.api.getApiKey());
				}
				if (clientState.requiresSignIn() && this.signOutCount.get() != clientRequest.signOutCount) {
					clientRequest.call.onFailure(GoogleApiManager.signOutStatus);
					clientState.signOut();
					break;
				}
				clientState.execute(clientRequest.call);
				break;
			}
			case 5: {
				// arg1 is the instance id passed to reportConnectionFailure. The matching state
				// fails all its queued calls with status 17.
				final int arg1 = message.arg1;
				final ConnectionResult connectionResult = (ConnectionResult) message.obj;
				final Iterator<ClientState<?>> iterator = this.clientStates.values().iterator();
				while (iterator.hasNext()) {
					final ClientState<?> clientState = iterator.next();
					if (clientState.getInstanceId() == arg1) {
						found = clientState;
						break;
					}
				}
				if (found != null) {
					final String errorString = this.availability.getErrorString(connectionResult.getErrorCode());
					final String errorMessage = connectionResult.getErrorMessage();
					// Capacity 69 equals the 67-character prefix plus the 2-character separator,
					// so the builder fits without growing.
					final StringBuilder sb = new StringBuilder(String.valueOf(errorString).length() + 69 + String.valueOf(errorMessage).length());
					sb.append("Error resolution was canceled by the user, original error message: ");
					sb.append(errorString);
					sb.append(": ");
					sb.append(errorMessage);
					final String string = sb.toString();
					found.failAllCalls(new Status(17, string));
					break;
				}
				// 76 equals the 28-character prefix plus the 37-character suffix plus 11
				// characters for the longest int, such as -2147483648.
				final StringBuilder sb2 = new StringBuilder(76);
				sb2.append("Could not find API instance ");
				sb2.append(arg1);
				sb2.append(" while trying to fail enqueued calls.");
				Log.wtf("GoogleApiManager", sb2.toString(), new Exception());
				break;
			}
			case 6:
				// Registers a foreground listener only when background detection is supported and
				// the application context really is an Application.
				if (Platform.isBackgroundDetectionSupported() && this.context.getApplicationContext() instanceof Application) {
					BackgroundDetector.initialize((Application) this.context.getApplicationContext());
					BackgroundDetector.getInstance().addListener(new ForegroundCallback(this));
					if (!BackgroundDetector.getInstance().readBackgroundState(true)) {
						// When readBackgroundState(true) returns false, idle clients start on the
						// 300 s delay instead of 10 s.
						this.batchDelay = 300000L;
					}
				}
				break;
			case 7:
				this.addApi((GoogleApi) message.obj);
				break;
			case 9:
				// Messages 9, 11 and 12 are delayed and may arrive after message 10 removed the
				// key, so each one checks the map first.
				if (this.clientStates.containsKey(message.obj)) {
					((ClientState) this.clientStates.get(message.obj)).resume();
				}
				break;
			case 10: {
				// Each sign-in-required state is removed and signed out, and the key set is then
				// emptied so later addApi calls register afresh.
				final Iterator<ApiKey<?>> iterator = this.signInRequiredKeys.iterator();
				while (iterator.hasNext()) {
					final ApiKey<?> key = iterator.next();
					((ClientState) this.clientStates.remove(key)).signOut();
				}
				this.signInRequiredKeys.clear();
				break;
			}
			case 11:
				if (this.clientStates.containsKey(message.obj)) {
					((ClientState) this.clientStates.get(message.obj)).abortResume();
				}
				break;
			case 12:
				if (this.clientStates.containsKey(message.obj)) {
					((ClientState) this.clientStates.get(message.obj)).checkIdle();
				}
				break;
			case 14: {
				// The task gets false for an unknown key. Otherwise it gets whether the client was
				// disconnected, which happens only when it is connected, has no listeners and
				// tracks no pending results.
				final ApiTaskRequest apiTaskRequest = (ApiTaskRequest) message.obj;
				final ApiKey<?> key = apiTaskRequest.getApiKey();
				if (!this.clientStates.containsKey(key)) {
					apiTaskRequest.getTaskSource().setResult(Boolean.FALSE);
					break;
				}
				final boolean disconnected = ClientState.tryDisconnect((ClientState) this.clientStates.get(key), false);
				apiTaskRequest.getTaskSource().setResult(disconnected);
				break;
			}
			case 15: {
				// Message 15 re-tries calls blocked on a feature. Message 16, which is posted
				// later, fails whatever is still waiting.
				final FeatureKey featureKey = (FeatureKey) message.obj;
				if (this.clientStates.containsKey(FeatureKey.keyOf(featureKey))) {
					ClientState.dispatchRetryWithFeature((ClientState) this.clientStates.get(FeatureKey.keyOf(featureKey)), featureKey);
				}
				break;
			}
			case 16: {
				final FeatureKey featureKey = (FeatureKey) message.obj;
				if (this.clientStates.containsKey(FeatureKey.keyOf(featureKey))) {
					ClientState.dispatchFailMissingFeature((ClientState) this.clientStates.get(FeatureKey.keyOf(featureKey)), featureKey);
				}
				break;
			}
			default: {
				// 31 equals the 20-character prefix plus 11 characters for any int.
				final StringBuilder sb3 = new StringBuilder(31);
				sb3.append("Unknown message id: ");
				sb3.append(what);
				Log.w("GoogleApiManager", sb3.toString());
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns true only when the availability helper started a resolution for this error.
	 */
	public final boolean tryResolveError(final ConnectionResult connectionResult, final int n) {
		return this.availability.startResolution(this.context, connectionResult, n);
	}

	public final void retryConnections() {
		this.handler.sendMessage(this.handler.obtainMessage(3));
	}

	/**
	 * Equality covers both fields, so featureKeys.indexOf finds an equal key.
	 * Handler.removeMessages matches obj by identity, though, which is why the stored instance is
	 * reused when messages are removed.
	 */
	public static final class FeatureKey {
		public final ApiKey<?> apiKey;
		public final Feature feature;

		public FeatureKey(final ApiKey<?> apiKey, final Feature feature) {
			this.apiKey = apiKey;
			this.feature = feature;
		}

		public static ApiKey keyOf(final FeatureKey featureKey) {
			return featureKey.apiKey;
		}

		public static Feature featureOf(final FeatureKey featureKey) {
			return featureKey.feature;
		}

		@Override
		public final boolean equals(final Object o) {
			if (o != null && o instanceof FeatureKey) {
				final FeatureKey featureKey = (FeatureKey) o;
				if (ObjectUtils.equal(this.apiKey, featureKey.apiKey) && ObjectUtils.equal(this.feature, featureKey.feature)) {
					return true;
				}
			}
			return false;
		}

		@Override
		public final int hashCode() {
			return ObjectUtils.hash(new Object[] { this.apiKey, this.feature });
		}

		@Override
		public final String toString() {
			return ObjectUtils.toStringHelper(this).add("key", this.apiKey).add("feature", this.feature).toString();
		}
	}

	/**
	 * Gathers two independent signals, the client's connection progress and the resolved account
	 * with its scopes. connectIfReady asks for the remote service only once both are present,
	 * whichever arrives last.
	 */
	public final class SignInCallbacks implements unnamed.SignInCallbacks, ServiceClient.ConnectionProgressCallbacks {
		public final GoogleApiManager googleApiManager = GoogleApiManager.this;
		public AccountAccessor accountAccessor = null;
		public Set<Scope> scopes = null;
		public boolean connected = false;
		public final Api.ApiClient client;
		public final ApiKey<?> apiKey;

		public SignInCallbacks(final Api.ApiClient client, final ApiKey<?> apiKey) {
			this.client = client;
			this.apiKey = apiKey;
		}

		public static Api.ApiClient getClientOf(final SignInCallbacks signInCallbacks) {
			return signInCallbacks.client;
		}

		public static boolean markConnected(final SignInCallbacks signInCallbacks, final boolean connected) {
			signInCallbacks.connected = true;
			return true;
		}

		public static void tryConnect(final SignInCallbacks signInCallbacks) {
			signInCallbacks.connectIfReady();
		}

		public static ApiKey getApiKeyOf(final SignInCallbacks signInCallbacks) {
			return signInCallbacks.apiKey;
		}

		@Override
		public final void onFailure(final ConnectionResult connectionResult) {
			// disconnectAndFail asserts the handler thread, so this callback has to be delivered
			// on that thread.
			final ClientState clientState = (ClientState) getClientStates(GoogleApiManager.this).get(this.apiKey);
			clientState.disconnectAndFail(connectionResult);
		}

		@Override
		public final void onReportResult(final ConnectionResult connectionResult) {
			// Moves the report onto the handler thread, where ClientState state may be touched.
			getHandler(GoogleApiManager.this).post(new ConnectRunnable(this, connectionResult));
		}

		@Override
		public final void onAccountResolved(final AccountAccessor accountAccessor, final Set<Scope> scopes) {
			// A missing account or missing scopes become error 4, which onConnectionFailed turns
			// into notSignedInStatus for queued calls.
			if (accountAccessor != null && scopes != null) {
				this.accountAccessor = accountAccessor;
				this.scopes = scopes;
				this.connectIfReady();
				return;
			}
			Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
			this.onFailure(new ConnectionResult(4));
		}

		public final void connectIfReady() {
			if (this.connected) {
				final AccountAccessor accessor = this.accountAccessor;
				if (accessor != null) {
					this.client.getRemoteService(accessor, this.scopes);
				}
			}
		}
	}

	/**
	 * Per-API connection state. All mutable fields are read and written on the handler thread.
	 * Delayed messages 9, 11 and 12 carry apiKey, and messages 15 and 16 carry a FeatureKey, so
	 * the manager can route each one back here.
	 */
	public final class ClientState<O extends Api.ApiOptions> implements ConnectionFailedListener, ConnectionClient {
		/**
		 * Set on suspension or error 18. While it is true, message 9 reconnects, message 11 gives
		 * up, and retryWithFeature leaves reconnecting to that path.
		 */
		public boolean resuming;
		/**
		 * FIFO of calls waiting for a connection or a feature. Calls leave the queue when run,
		 * failed, or cleared by failAllCalls.
		 */
		public final Queue<ApiCall> pendingCalls = new LinkedList<>();
		public final Set<ResultCallbacks> resultCallbacks = new HashSet<>();
		/**
		 * Registrations replayed on every connect. While any exist, disconnectIfIdle never
		 * disconnects.
		 */
		public final Map<StoreKey<?>, ListenerHolder> listeners = new HashMap<>();
		/**
		 * Features being waited for. Presence of a key decides whether messages 15 and 16 still
		 * act.
		 */
		public final List<FeatureKey> featureKeys = new ArrayList<>();
		/**
		 * Failure cached when no calls were queued. execute replays it if it has a resolution, and
		 * message 2 reports it directly.
		 */
		public ConnectionResult lastConnectionResult = null;
		public final Api.ApiClient client;
		public final Api.ApiClient innerClient;
		public final ApiKey<O> apiKey;
		public final PendingResultTracker resultTracker;
		public final int instanceId;
		public final SignInCoordinator signInCoordinator;

		public ClientState(final GoogleApi<O> googleApi) {
			this.client = googleApi.buildClient(getHandler(GoogleApiManager.this).getLooper(), this);
			if (this.client instanceof ClientFactoryHolder) {
				this.innerClient = ((ClientFactoryHolder) this.client).getSimpleClient();
			} else {
				this.innerClient = this.client;
			}
			this.apiKey = googleApi.getApiKey();
			this.resultTracker = new PendingResultTracker();
			this.instanceId = googleApi.getInstanceId();
			if (this.client.requiresSignIn()) {
				// Only sign-in clients get a coordinator. Others leave it null, which
				// onConnectionFailed checks.
				this.signInCoordinator = googleApi.createSignInCoordinator(getContext(GoogleApiManager.this), getHandler(GoogleApiManager.this));
				return;
			}
			this.signInCoordinator = null;
		}

		public static void dispatchConnected(final ClientState clientState) {
			clientState.handleConnected();
		}

		public static void dispatchSuspended(final ClientState clientState) {
			clientState.handleSuspended();
		}

		public static Api.ApiClient clientOf(final ClientState clientState) {
			return clientState.client;
		}

		public static void dispatchRetryWithFeature(final ClientState clientState, final FeatureKey featureKey) {
			clientState.retryWithFeature(featureKey);
		}

		public static boolean tryDisconnect(final ClientState clientState, final boolean reschedule) {
			return clientState.disconnectIfIdle(false);
		}

		public static void dispatchFailMissingFeature(final ClientState clientState, final FeatureKey featureKey) {
			clientState.failCallsMissingFeature(featureKey);
		}

		public final void stopResuming() {
			// The same apiKey instance was used when posting, so identity-based removeMessages
			// cancels both the pending resume and the pending abort.
			if (this.resuming) {
				getHandler(GoogleApiManager.this).removeMessages(11, this.apiKey);
				getHandler(GoogleApiManager.this).removeMessages(9, this.apiKey);
				this.resuming = false;
			}
		}

		public final void scheduleIdleCheck() {
			// Keeps a single pending idle check. With batchDelay 10 s, calls at t=0 and t=3 s
			// leave one check at t=13 s.
			getHandler(GoogleApiManager.this).removeMessages(12, this.apiKey);
			getHandler(GoogleApiManager.this).sendMessageDelayed(getHandler(GoogleApiManager.this).obtainMessage(12, this.apiKey), getBatchDelay(GoogleApiManager.this));
		}

		public final boolean checkIdle() {
			return this.disconnectIfIdle(true);
		}

		public final void failAllCalls(final Status status) {
			// Each queued call is told the status before the queue is emptied, so no call is left
			// unanswered.
			Preconditions.checkHandlerThread(getHandler(GoogleApiManager.this));
			final Iterator<ApiCall> iterator = this.pendingCalls.iterator();
			while (iterator.hasNext()) {
				iterator.next().onFailure(status);
			}
			this.pendingCalls.clear();
		}

		public final void runCall(final ApiCall apiCall) {
			// The result is tracked before execution so it counts as pending for idle checks. A
			// DeadObjectException is treated as suspension cause 1, followed by a disconnect.
			apiCall.track(this.resultTracker, this.requiresSignIn());
			try {
				apiCall.execute(this);
			} catch (DeadObjectException e) {
				this.onConnectionSuspended(1);
				this.client.disconnect();
			}
		}

		public final boolean disconnectIfIdle(final boolean reschedule) {
			Preconditions.checkHandlerThread(getHandler(GoogleApiManager.this));
			// A client is idle only when it is connected, has no listeners and has no pending
			// results. When results are pending and reschedule is true, another check is queued.
			if (this.client.isConnected() && this.listeners.size() == 0) {
				if (this.resultTracker.hasPending()) {
					if (reschedule) {
						this.scheduleIdleCheck();
					}
					return false;
				}
				this.client.disconnect();
				return true;
			}
			return false;
		}

		public final void disconnectAndFail(final ConnectionResult connectionResult) {
			Preconditions.checkHandlerThread(getHandler(GoogleApiManager.this));
			this.client.disconnect();
			this.onConnectionFailed(connectionResult);
		}

		// Hands the failure to the sign-in helper when one is set and this API is registered with it
		public final boolean handleWithSignInHelper(final ConnectionResult connectionResult) {
			// Both fields are read under the shared lock so that the helper and its registered
			// keys are seen together.
			synchronized (GoogleApiManager.getLock()) {
				if (getSignInHelper(GoogleApiManager.this) != null && getRegisteredKeys(GoogleApiManager.this).contains(this.apiKey)) {
					getSignInHelper(GoogleApiManager.this).onConnectionError(connectionResult, this.instanceId);
					return true;
				}
			}
			return false;
		}

		public final void notifyResultCallbacks(final ConnectionResult connectionResult) {
			// Only a success result carries the endpoint package. The set is cleared afterwards,
			// so each callback hears exactly once per wait.
			for (final ResultCallbacks callbacks : this.resultCallbacks) {
				String endpointPackageName = null;
				if (ObjectUtils.equal(connectionResult, ConnectionResult.RESULT_SUCCESS)) {
					endpointPackageName = this.client.getEndpointPackageName();
				}
				callbacks.onApiResult(this.apiKey, connectionResult, endpointPackageName);
			}
			this.resultCallbacks.clear();
		}

		public final void connect() {
			// Does nothing while connected or connecting. A nonzero availability code from the
			// settings cache fails at once without attempting a connection. Sign-in starts before
			// client.connect, so both signals feed the same SignInCallbacks.
			Preconditions.checkHandlerThread(getHandler(GoogleApiManager.this));
			if (!this.client.isConnected() && !this.client.isConnecting()) {
				final int availabilityStatus = getSettingsCache(GoogleApiManager.this).getClientAvailability(getContext(GoogleApiManager.this), this.client);
				if (availabilityStatus != 0) {
					this.onConnectionFailed(new ConnectionResult(availabilityStatus, null));
					return;
				}
				final SignInCallbacks signInCallbacks = new SignInCallbacks(this.client, this.apiKey);
				if (this.client.requiresSignIn()) {
					this.signInCoordinator.startSignIn(signInCallbacks);
				}
				this.client.connect(signInCallbacks);
			}
		}

		@Override
		public final void onConnectionSuspended(final int cause) {
			// Runs inline on the handler thread; from any other thread the work is posted there
			// instead.
			if (Looper.myLooper() == getHandler(GoogleApiManager.this).getLooper()) {
				this.handleSuspended();
				return;
			}
			getHandler(GoogleApiManager.this).post(new ConnectionSuspendedTask(this));
		}

		public final int getInstanceId() {
			return this.instanceId;
		}

		public final boolean isConnected() {
			return this.client.isConnected();
		}

		public final boolean requiresSignIn() {
			return this.client.requiresSignIn();
		}

		public final void resume() {
			Preconditions.checkHandlerThread(getHandler(GoogleApiManager.this));
			if (this.resuming) {
				this.connect();
			}
		}

		@Override
		public final void onConnectionFailed(final ConnectionResult connectionResult) {
			Preconditions.checkHandlerThread(getHandler(GoogleApiManager.this));
			final SignInCoordinator coordinator = this.signInCoordinator;
			if (coordinator != null) {
				coordinator.stopSignIn();
			}
			this.clearLastResult();
			getSettingsCache(GoogleApiManager.this).clear();
			this.notifyResultCallbacks(connectionResult);
			if (connectionResult.getErrorCode() == 4) {
				this.failAllCalls(GoogleApiManager.getNotSignedInStatus());
				return;
			}
			if (this.pendingCalls.isEmpty()) {
				this.lastConnectionResult = connectionResult;
				return;
			}
			if (this.handleWithSignInHelper(connectionResult)) {
				return;
			}
			if (!GoogleApiManager.this.tryResolveError(connectionResult, this.instanceId)) {
				if (connectionResult.getErrorCode() == 18) {
					this.resuming = true;
				}
				if (this.resuming) {
					// With error 18 and calls queued, message 9 comes back after 5 s and resume
					// calls connect again while resuming stays set.
					getHandler(GoogleApiManager.this).sendMessageDelayed(Message.obtain(getHandler(GoogleApiManager.this), 9, this.apiKey), getRetryDelay(GoogleApiManager.this));
					return;
				}
				final String apiName = this.apiKey.getApiName();
				// 38 equals the 5-character prefix plus the 33-character suffix, added to the
				// name's length.
				final StringBuilder sb = new StringBuilder(String.valueOf(apiName).length() + 38);
				sb.append("API: ");
				sb.append(apiName);
				sb.append(" is not available on this device.");
				this.failAllCalls(new Status(17, sb.toString()));
			}
		}

		@Override
		public final void onConnected(final Bundle bundle) {
			// Same thread hand-off as onConnectionSuspended, so handleConnected always runs on the
			// handler thread.
			if (Looper.myLooper() == getHandler(GoogleApiManager.this).getLooper()) {
				this.handleConnected();
				return;
			}
			getHandler(GoogleApiManager.this).post(new ConnectedTask(this));
		}

		// Returns the first requested feature the client lacks or has only in an older version
		public final Feature findMissingFeature(final Feature[] features) {
			// A null or empty request returns null, meaning nothing is missing. Example: the
			// client has feature A at version 2 and the call asks for A at version 3, so 2 < 3 and
			// A is returned.
			if (features != null && features.length != 0) {
				Feature[] availableFeatures = this.client.getAvailableFeatures();
				if (availableFeatures == null) {
					availableFeatures = new Feature[0];
				}
				final ArrayMap arrayMap = new ArrayMap(availableFeatures.length);
				for (final Feature feature : availableFeatures) {
					arrayMap.put(feature.getName(), Long.valueOf(feature.getVersion()));
				}
				for (final Feature feature : features) {
					if (!arrayMap.containsKey(feature.getName()) || (Long) arrayMap.get(feature.getName()) < feature.getVersion()) {
						return feature;
					}
				}
			}
			return null;
		}

		public final void retryWithFeature(final FeatureKey featureKey) {
			// A key already dropped by failCallsMissingFeature makes the late retry message do
			// nothing.
			if (!this.featureKeys.contains(featureKey)) {
				return;
			}
			if (!this.resuming) {
				if (!this.client.isConnected()) {
					this.connect();
					return;
				}
				this.runPendingCalls();
			}
		}

		public final void execute(final ApiCall apiCall) {
			Preconditions.checkHandlerThread(getHandler(GoogleApiManager.this));
			// When connected, a call that cannot run yet stays queued, and a call that ran starts
			// the idle timer. When not connected, the call is queued and then either a resolvable
			// cached failure is replayed so it is offered again, or a fresh connect starts.
			if (this.client.isConnected()) {
				if (this.tryRunCall(apiCall)) {
					this.scheduleIdleCheck();
					return;
				}
				this.pendingCalls.add(apiCall);
				return;
			}
			this.pendingCalls.add(apiCall);
			final ConnectionResult lastResult = this.lastConnectionResult;
			if (lastResult != null && lastResult.hasResolution()) {
				this.onConnectionFailed(this.lastConnectionResult);
				return;
			}
			this.connect();
		}

		public final void addResultCallbacks(final ResultCallbacks callbacks) {
			Preconditions.checkHandlerThread(getHandler(GoogleApiManager.this));
			this.resultCallbacks.add(callbacks);
		}

		public final Api.ApiClient getClient() {
			return this.client;
		}

		public final void abortResume() {
			Preconditions.checkHandlerThread(getHandler(GoogleApiManager.this));
			// Status 8 says whether a services update (status 18) is still in progress or the
			// cause is unknown. The resume messages are cancelled first so no reconnect follows.
			if (this.resuming) {
				this.stopResuming();
				this.failAllCalls(getAvailability(GoogleApiManager.this).isGooglePlayServicesAvailable(getContext(GoogleApiManager.this)) == 18
						? new Status(8, "Connection timed out while waiting for Google Play services update to complete.")
						: new Status(8, "API failed to connect while resuming due to an unknown error."));
				this.client.disconnect();
			}
		}

		public final void failCallsMissingFeature(final FeatureKey featureKey) {
			// Acts only if the key is still tracked. Matching calls are collected first and
			// removed afterwards, so the queue is not changed while it is iterated.
			if (this.featureKeys.remove(featureKey)) {
				getHandler(GoogleApiManager.this).removeMessages(15, featureKey);
				getHandler(GoogleApiManager.this).removeMessages(16, featureKey);
				final Feature feature = FeatureKey.featureOf(featureKey);
				final ArrayList<ApiCall> calls = new ArrayList<>(this.pendingCalls.size());
				for (final ApiCall apiCall : this.pendingCalls) {
					if (apiCall instanceof FeatureCall) {
						final Feature[] requiredFeatures = ((FeatureCall) apiCall).getRequiredFeatures(this);
						if (requiredFeatures != null && ArrayUtils.contains(requiredFeatures, feature)) {
							calls.add(apiCall);
						}
					}
				}
				final int size = calls.size();
				for (int index = 0; index < size; index++) {
					final ApiCall apiCall = calls.get(index);
					this.pendingCalls.remove(apiCall);
					apiCall.fail(new MissingFeatureException(feature));
				}
			}
		}

		public final boolean tryRunCall(final ApiCall apiCall) {
			// Returns true when the call ran. False leaves it to the caller's queue.
			if (!(apiCall instanceof FeatureCall)) {
				this.runCall(apiCall);
				return true;
			}
			final FeatureCall featureCall = (FeatureCall) apiCall;
			final Feature feature = this.findMissingFeature(featureCall.getRequiredFeatures(this));
			if (feature == null) {
				this.runCall(apiCall);
				return true;
			}
			// The first wait for a feature schedules a retry at retryDelay and a give-up at
			// maxRetryDelay, then raises error 2 for resolution. A repeat only pushes the retry
			// back. Example: first at t=0 gives retry at 5 s and give-up at 120 s; a second call
			// at t=3 s moves the retry to 8 s and the give-up stays at 120 s.
			if (featureCall.canRetryWithFeature(this)) {
				final FeatureKey featureKey = new FeatureKey(this.apiKey, feature);
				final int index = this.featureKeys.indexOf(featureKey);
				if (index >= 0) {
					final FeatureKey featureKey2 = this.featureKeys.get(index);
					getHandler(GoogleApiManager.this).removeMessages(15, featureKey2);
					getHandler(GoogleApiManager.this).sendMessageDelayed(Message.obtain(getHandler(GoogleApiManager.this), 15, featureKey2), getRetryDelay(GoogleApiManager.this));
				} else {
					this.featureKeys.add(featureKey);
					getHandler(GoogleApiManager.this).sendMessageDelayed(Message.obtain(getHandler(GoogleApiManager.this), 15, featureKey), getRetryDelay(GoogleApiManager.this));
					getHandler(GoogleApiManager.this).sendMessageDelayed(Message.obtain(getHandler(GoogleApiManager.this), 16, featureKey), getMaxRetryDelay(GoogleApiManager.this));
					final ConnectionResult connectionResult = new ConnectionResult(2, null);
					if (!this.handleWithSignInHelper(connectionResult)) {
						GoogleApiManager.this.tryResolveError(connectionResult, this.instanceId);
					}
				}
			} else {
				featureCall.fail(new MissingFeatureException(feature));
			}
			return false;
		}

		public final void handleConnected() {
			// Any waiting callbacks are answered and resume timers stopped before the listeners
			// are re-registered.
			this.clearLastResult();
			this.notifyResultCallbacks(ConnectionResult.RESULT_SUCCESS);
			this.stopResuming();
			final Iterator<ListenerHolder> iterator = this.listeners.values().iterator();
			while (iterator.hasNext()) {
				final ListenerHolder storeHolder = iterator.next();
				// A listener needing a missing feature, or failing with RemoteException, is
				// dropped. DeadObjectException, a subclass of RemoteException and so caught first,
				// suspends, disconnects and stops the loop.
				if (this.findMissingFeature(storeHolder.registration.getFeatures()) != null) {
					iterator.remove();
					continue;
				}
				try {
					storeHolder.registration.register(this.innerClient, new TaskCompletionSource<>());
					continue;
				} catch (DeadObjectException e) {
					this.onConnectionSuspended(1);
					this.client.disconnect();
				} catch (RemoteException e) {
					iterator.remove();
					continue;
				}
				break;
			}
			this.runPendingCalls();
			this.scheduleIdleCheck();
		}

		public final void handleSuspended() {
			// Pending results are cancelled. A resume is scheduled at 5 s and an abort at 120 s,
			// so a client that reconnects in between cancels the abort through stopResuming.
			this.clearLastResult();
			this.resuming = true;
			this.resultTracker.cancelAll();
			getHandler(GoogleApiManager.this).sendMessageDelayed(Message.obtain(getHandler(GoogleApiManager.this), 9, this.apiKey), getRetryDelay(GoogleApiManager.this));
			getHandler(GoogleApiManager.this).sendMessageDelayed(Message.obtain(getHandler(GoogleApiManager.this), 11, this.apiKey), getMaxRetryDelay(GoogleApiManager.this));
			getSettingsCache(GoogleApiManager.this).clear();
		}

		public final void runPendingCalls() {
			// Iterates a copy so removals from the live queue cannot disturb the loop. It stops as
			// soon as the client is no longer connected.
			final ArrayList<ApiCall> calls = new ArrayList<>(this.pendingCalls);
			final int size = calls.size();
			for (int index = 0; index < size; index++) {
				final ApiCall apiCall = calls.get(index);
				if (!this.client.isConnected()) {
					break;
				}
				if (this.tryRunCall(apiCall)) {
					this.pendingCalls.remove(apiCall);
				}
			}
		}

		public final void signOut() {
			Preconditions.checkHandlerThread(getHandler(GoogleApiManager.this));
			// Calls are failed and results cancelled first. Listener keys are copied to an array
			// so unregister calls sent through execute do not iterate the live map.
			this.failAllCalls(GoogleApiManager.signOutStatus);
			this.resultTracker.cancelPending();
			for (final StoreKey key : this.listeners.keySet().toArray(new StoreKey[this.listeners.size()])) {
				this.execute(new UnregisterListenerCall(key, new TaskCompletionSource<>()));
			}
			// Waiting result callbacks are told error 4, the same code that makes
			// onConnectionFailed fail calls with notSignedInStatus.
			this.notifyResultCallbacks(new ConnectionResult(4));
			// The client is told about the sign-out only when it is connected.
			if (this.client.isConnected()) {
				this.client.onUserSignOut(new SignOutCompleteCallback(this));
			}
		}

		public final Map<StoreKey<?>, ListenerHolder> getListeners() {
			return this.listeners;
		}

		public final void clearLastResult() {
			// Asserts the handler thread, as getLastResult does, since the cached failure is read
			// and written only there.
			Preconditions.checkHandlerThread(getHandler(GoogleApiManager.this));
			this.lastConnectionResult = null;
		}

		public final ConnectionResult getLastResult() {
			Preconditions.checkHandlerThread(getHandler(GoogleApiManager.this));
			return this.lastConnectionResult;
		}
	}
}
