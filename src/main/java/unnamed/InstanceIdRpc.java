/*
 * Sends request bundles to the com.google.android.gms package and blocks until the reply for that
 * request arrives or a 30-second wait runs out. sendRequest picks a route: a configured version
 * code of at least 12000000 uses ClientContext, and lower versions or an error code 4 go through
 * sendRequestWithFallback and sendRequestAndWait. That intent route tags each intent with a
 * "|ID|<n>|" kid and parks a PendingTaskCompletion under the same id in pendingRequests. Replies
 * reach handleIncomingMessage on the main looper, which parses a registration id or error, keeps
 * any service messenger it is handed, and completes the matching task through deliverToCallback.
 * Waiting callers and the reply handler share pendingRequests, so every access locks on it.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

import androidx.collection.ArrayMap;

import com.google.firebase.iid.zzj;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class InstanceIdRpc {
    /**
     * Built once for the whole class by prepareAppIntent and attached as the "app" extra to every
     * outgoing request from any instance.
     */
    public static PendingIntent appPendingIntent;
    /**
     * Source of request ids; only nextRequestId reads or advances it, under the class lock, so ids
     * are unique per process: 0, 1, 2 and so on.
     */
    public static int nextIdCounter = 0;
    public final Context context;
    /**
     * Request id to the task a waiting caller blocks on. sendRequestAndWait adds an entry, and
     * deliverToCallback removes it when a reply arrives; sendRequestAndWait also removes it on
     * success or failure. The main-looper handler and caller threads both touch it, so every
     * access is inside synchronized (pendingRequests).
     */
    public final ArrayMap<String, PendingTaskCompletion<Bundle>> pendingRequests = new ArrayMap<>();
    public final RpcConfig rpcConfig;
    /**
     * Sent with each request under "google.messenger" so the other side can answer through it; its
     * handler runs on the main looper.
     */
    public Messenger replyMessenger;
    /**
     * Learned from a reply's "google.messenger" extra when that extra has this type; used to send
     * only when serviceMessenger is null.
     */
    public zzj remoteService;
    /**
     * Learned from a reply's "google.messenger" extra; when set, requests go through it before any
     * startService or broadcast.
     */
    public Messenger serviceMessenger;

    public InstanceIdRpc(Context context, RpcConfig rpcConfig)
    {
        this.context = context;
        this.rpcConfig = rpcConfig;
        // The handler is bound to the main looper, so reply processing never runs on the thread
        // blocked in sendRequestAndWait, which would otherwise wait out its full timeout.
        this.replyMessenger = new Messenger(new MessageHandler(this, getMainThreadLooper()));
    }

    /**
     * Returns the current counter as decimal text and then advances it; the first call yields "0".
     * The counter is a plain int, so it wraps to negative values after Integer.MAX_VALUE calls.
     */
    public static synchronized String nextRequestId()
    {
        int i = nextIdCounter;
        nextIdCounter = i + 1;
        return intToString(i);
    }

    /**
     * Lazily creates the shared PendingIntent the first time any request is prepared, then puts it
     * on the given intent under "app". The class lock keeps two threads from each creating one.
     */
    public static synchronized void prepareAppIntent(Context context, Intent intent)
    {
        if (appPendingIntent == null)
        {
            Intent invalidIntent = new Intent();
            setInvalidPackage(invalidIntent, "com.google.example.invalidpackage");
            // Request code 0 and flags 0; the pending intent wraps an intent whose only setting is
            // the target package, and this one object is reused for every later request.
            appPendingIntent = createBroadcastIntent(context, 0, invalidIntent, 0);
        }
        putAppExtra(intent, "app", appPendingIntent);
    }

    /**
     * Entry point for delivering a reply message to an instance; it simply hands off to
     * handleIncomingMessage.
     */
    public static void dispatchMessage(InstanceIdRpc rpc, Message message) {
        forwardMessage(rpc, message);
    }

    /**
     * At or above the version threshold the request goes through ClientContext. On failure, only
     * a MessengerRequestException cause with error code 4 falls back to the intent path; every other failure
     * returns null.
     */
    public final Bundle sendRequest(Bundle receivedBundle) throws IOException {
        // Version codes at or above this threshold use the ClientContext route; for example,
        // 11999999 goes straight to the intent route at the end of the method.
        if (getVersionCode(rpcConfig) >= 12000000) {
            // The request type passed to ClientContext is always 1 here, and the caller's bundle
            // is passed through unchanged.
            Task task = createStoreRequest(getStoreInstance(context), 1, receivedBundle);
            try {
                return (Bundle) awaitResult(task);
            } catch (InterruptedException | ExecutionException e) {
                if (canLogInfo("FirebaseInstanceId", Log.DEBUG)) {
                    String exceptionText = exceptionText(e);
                    logRequestError(
                            "FirebaseInstanceId",
                            buildErrorLog(appendError(appendErrorPrefix(new StringBuilder(22 + charCountOfRequest(errorMessageText(exceptionText))), "Error making request: "), exceptionText))
                    );
                }
                Throwable cause = getWrappedCause(e);
                // The cause is read twice, once for the type test and once for the cast; both
                // reads return the same object, so the cast cannot fail after the instanceof
                // check.
                boolean codeIs4 = cause instanceof MessengerRequestException && errorCodeOf((MessengerRequestException) getExceptionCause(e)) == 4;
                if (codeIs4) {
                    // Only this case retries over the intent route; an interruption or any other
                    // failure cause makes the method return null rather than throw.
                    return retryRequestFallback(this, receivedBundle);
                }
                return null;
            }
        }
        return sendRequestFallback(this, receivedBundle);
    }

    public static boolean canLogInfo(String str, int i) {
        return Log.isLoggable(str, i);
    }

    public static boolean startsWithText(String str, String str2) {
        return str.startsWith(str2);
    }

    public static Object awaitResult(Task task) throws InterruptedException, ExecutionException
    {
        return Tasks.await(task);
    }

    public static boolean canLogError(String str, int i) {
        return Log.isLoggable(str, i);
    }

    public static boolean bundleContainsMessengerKey(Bundle bundle, String str) {
        return bundle.containsKey(str);
    }

    /**
     * Parses one reply and completes the waiting task it belongs to. A null message or one whose
     * obj is not an Intent is logged and dropped. Any "google.messenger" extra is stored first, so
     * later requests can use it even when the same reply carries nothing else. A REGISTRATION
     * reply is then checked for registration_id, then unregistered, then error. Error text
     * starting with "|" goes to the one request it names, other error text goes to every pending
     * request, and a success value must carry the kid format to find its request.
     */
    public final void handleIncomingMessage(Message message)
    {
        if (message != null)
        {
            if (!(message.obj instanceof Intent))
            {
                logDroppedMessage("FirebaseInstanceId", "Dropping invalid message");
                return;
            }
            Intent intent = (Intent) message.obj;
            // The extras class loader is set before any extra is read, so the parcelable under
            // "google.messenger" is unparcelled with that loader.
            setMessageClassLoader(intent, new zzj.a());
            String str;
            String response;
            if (hasMessengerExtra(intent, "google.messenger"))
            {
                Parcelable parcelable = getMessengerExtra(intent, "google.messenger");
                // Both checks run independently, so a reply overwrites whichever of the two fields
                // matches its parcelable's type and leaves the other field as it was.
                if (parcelable instanceof zzj)
                    this.remoteService = ((zzj) parcelable);
                if (parcelable instanceof Messenger)
                    this.serviceMessenger = (Messenger)parcelable;
            }
            intent = (Intent)message.obj;
            str = getIntentAction(intent);
            // Any other action ends processing: it is logged only when debug logging is enabled,
            // and in either case no callback is completed.
            if (!equalsAction("com.google.android.c2dm.intent.REGISTRATION", str))
            {
                if (canLogDebug("FirebaseInstanceId", Log.DEBUG))
                {
                    String action = actionText(str);
                    logUnexpectedAction("FirebaseInstanceId", (
                            charCountOfAction(action) != 0 ?
                                    appendUnexpectedAction("Unexpected response action: ", action) : new String(
                                    "Unexpected response action: "
                            )));
                    return;
                }
            }
            else
            {
                // An "unregistered" value is used only when there is no registration_id, and it
                // then takes the same kid-parsing path as a registration id.
                response = getRegistrationIdExtra(intent, "registration_id");
                if (response == null)
                    response = getUnregisteredExtra(intent, "unregistered");
                if (response == null)
                {
                    response = getErrorExtra(intent, "error");
                    if (response == null)
                    {
                        // With none of the three extras present, the whole extras bundle is logged
                        // and no pending request is completed; its caller keeps waiting until the
                        // timeout. The capacity of 49 matches the length of the message prefix.
                        String extrasText = responseText(getResponseExtras(intent));
                        logMissingErrorResponse(
                                "FirebaseInstanceId",
                                buildString(appendResponseText(appendMessage(
                                        new StringBuilder(49 + charCountOfNoError(idText(extrasText))),
                                        "Unexpected response, no error or registration id "),
                                        extrasText)));
                        return;
                    }
                    if (canLogVerbose("FirebaseInstanceId", Log.DEBUG)) {
                        String error = errorText(response);
                        logReceivedError("FirebaseInstanceId", (
                                charCountOfError(error) != 0 ? appendErrorMessage("Received InstanceID error ", error) : new String(
                                        "Received InstanceID error ")));
                    }
                    // Structured errors look like "|ID|<request id>|<error>"
                    if (startsWithPrefix(response, "|"))
                    {
                        // The leading "|" produces an empty first element. For example, "|ID|3|:x"
                        // splits into "", "ID", "3", ":x", so parts[1] is the tag, parts[2] the
                        // request id and parts[3] the error text. Fewer than four parts or a tag
                        // other than "ID" is logged and dropped.
                        String[] parts = splitByPattern(response, "\\|");
                        if ((parts.length <= 3) || (!equalsIdTag("ID", parts[1]))) {
                            String structured = structuredResponseText(response);
                            logUnexpectedStructured(
                                    "FirebaseInstanceId",
                                    (charCountOfStructured(structured) != 0) ? appendStructuredResponse("Unexpected structured response ", structured)
                                    : new String("Unexpected structured response "));
                            return;
                        }
                        String requestId = parts[2];
                        response = parts[3];
                        // Only one leading colon is removed, so ":x" becomes "x"; error text with
                        // no colon is kept as it is.
                        if (startsWithText(response, ":")) {
                            response = substringFrom(response, 1);
                        }
                        // The stripped error text replaces the "error" extra on the intent before
                        // its extras are delivered, so the waiting caller sees "x" rather than
                        // "|ID|3|:x".
                        deliverErrorCallback(this, requestId, getErrorResponseExtras(putErrorExtra(intent, "error", response)));
                        return;
                    }
                    // An unstructured error goes to every pending request
                    synchronized (this.pendingRequests)
                    {
                        // Iterating from the last index down keeps the remaining indices valid
                        // while deliverToCallback removes each key from this same map. Taking the
                        // lock again inside deliverToCallback is allowed because Java monitors are
                        // reentrant.
                        for (int i = countPendingRequests(this.pendingRequests) - 1; i >= 0; i--) {
                            deliverToAllCallbacks(this,(String)getEntryAt(this.pendingRequests, i), getCallbackExtras(intent));
                        }
                        return;
                    }
                }
                // Group 1 is the request id and group 2 the value, and the possessive optional
                // colon drops at most one colon. For example, "|ID|7|:tok" gives id "7" and value
                // "tok". A value without the "|ID|...|" wrapper does not match and is dropped
                // after logging.
                Matcher matcher = createMatcher(compilePattern("\\|ID\\|([^|]+)\\|:?+(.*)"), response);
                if (!matchesPattern(matcher))
                {
                    if (canLogWarn("FirebaseInstanceId", Log.DEBUG)) {
                        String unexpected = unexpectedResponseText(response);
                        logUnexpectedString("FirebaseInstanceId", (
                                (charCountOfResponse(unexpected) != 0) ?
                                        appendUnexpectedResponse("Unexpected response string: ", unexpected) :
                                        new String("Unexpected response string: ")));
                    }
                    return;
                }
                str = getMatchedFirst(matcher, 1);
                response = getMatchedSecond(matcher, 2);
                Bundle bundle = getMessageExtras(intent);
                // The stripped value overwrites registration_id in the delivered bundle, so the
                // caller never sees the kid wrapper.
                putRegistrationId(bundle, "registration_id", response);
                deliverRegistrationCallback(this, str, bundle);
            }
        }
        else
            logDroppedMessage("FirebaseInstanceId", "Dropping invalid message");
    }

    /**
     * Removes the callback for this id and completes its task with the result. Because the entry
     * is removed, a second reply for the same id, or a reply after the caller gave up and removed
     * the entry, finds nothing and is only logged.
     */
    public final void deliverToCallback(String requestId, Bundle result)
    {
        synchronized (this.pendingRequests)
        {
            PendingTaskCompletion taskCompletion = (PendingTaskCompletion) takeCallbackFromMap(this.pendingRequests, requestId);
            if (taskCompletion != null)
                setTaskResult(taskCompletion, result);
            else {
                String key = keyText(requestId);
                logMissingCallback(
                        "FirebaseInstanceId",
                        (charCountOfCallback(key) != 0) ?
                                appendMissingCallbackText("Missing callback for ", key) :
                                new String("Missing callback for "));
            }
        }
    }

    // Sends the request again once if the reply only carried a messenger.
    public final Bundle sendRequestWithFallback(Bundle requestBundle) throws IOException {
        // A reply whose only point is to hand over a messenger still carries the
        // "google.messenger" key; by the time it is returned, handleIncomingMessage has stored
        // that messenger, so the retry is sent through it. If the retry also answers with a
        // messenger, the method gives up and returns null; a null first reply is returned as it
        // is.
        Bundle response = sendInitialRequest(this, requestBundle);
        if ((response != null) && (bundleHasMessengerKey(response, "google.messenger"))) {
            response = sendRetryRequest(this, requestBundle);
            if ((response != null) && (bundleContainsMessengerKey(response, "google.messenger"))) {
                return null;
            }
        }
        return response;
    }

    /**
     * Registers a task under a fresh request id, builds the request intent, sends it, and blocks
     * for up to 30 seconds until deliverToCallback completes the task. The id goes into the map
     * before the intent is sent, so a reply that arrives immediately still finds its callback.
     */
    public final Bundle sendRequestAndWait(Bundle requestExtras)
            throws IOException {
        String requestId = createRequestId();
        PendingTaskCompletion<Bundle> taskCompletion = new PendingTaskCompletion<>();
        synchronized (this.pendingRequests) {
            putCallbackEntry(this.pendingRequests, requestId, taskCompletion);
        }
        // The availability check, the action choice and the send choice all read the same service
        // type from rpcConfig. For example, 0 throws here; 2 selects the token-request action and
        // a broadcast; any other value selects the register action and startService.
        if (getServiceAvailability(this.rpcConfig) == 0) {
            throw new IOException("MISSING_INSTANCEID_SERVICE");
        }
        Intent requestIntent = new Intent();
        setTargetPackage(requestIntent, "com.google.android.gms");
        if (getRequestMode(this.rpcConfig) == 2) {
            setTokenRequestAction(requestIntent, "com.google.iid.TOKEN_REQUEST");
        } else {
            setRegisterAction(requestIntent, "com.google.android.c2dm.intent.REGISTER");
        }
        // The caller's extras are copied onto the intent first; keys set later, such as "kid" and
        // "google.messenger", overwrite any caller value with the same name.
        putExtrasBundle(requestIntent, requestExtras);

        attachAppIntent(this.context, requestIntent);

        // Tag the request so the reply can be matched to its callback
        StringBuilder kidBuilder = new StringBuilder(5 + charCountOfRequestId(requestIdText(requestId)));
        appendSeparator(appendRequestId(appendIdPrefix(kidBuilder, "|ID|"), requestId), "|");

        putKidExtra(requestIntent, "kid", buildKidValue(kidBuilder));
        if (canLogTrace("FirebaseInstanceId", Log.DEBUG)) {
            String extrasText = intentText(getRequestExtras(requestIntent));
            logSendingRequest("FirebaseInstanceId", buildSendingText(appendRequestText(
                    appendSending(new StringBuilder(8 + charCountOfIntent(requestText(extrasText)))
                            , "Sending "), extrasText)));
        }

        putMessengerExtra(requestIntent, "google.messenger", this.replyMessenger);
        boolean messengerSucceeded = false;
        // A messenger is available only after an earlier reply has supplied one, so the first
        // request of an instance always goes by broadcast or startService.
        if ((this.serviceMessenger != null) || (this.remoteService != null)) {
            Message message = obtainMessage();
            message.obj = requestIntent;
            try {
                Messenger messenger = this.serviceMessenger;
                if (messenger != null) {
                    sendViaMessenger(messenger, message);
                    messengerSucceeded = true;
                }
                else {
                    sendViaService(this.remoteService, message);
                    messengerSucceeded = true;
                }
            } catch (RemoteException e) {
                if (canLogError("FirebaseInstanceId", Log.DEBUG)) {
                    logFallbackToStartService("FirebaseInstanceId", "Messenger failed, fallback to startService");
                }
            }
        }
        if (!messengerSucceeded) {
            if (getSendMode(this.rpcConfig) == 2) {
                broadcastRequest(this.context, requestIntent);
            } else {
                startRequestService(this.context, requestIntent);
            }
        }
        Bundle response;
        try {
            try {
                // Interruption and timeout are both reported as IOException("TIMEOUT"), and an
                // execution failure is wrapped in an IOException.
                response = (Bundle) awaitResultWithTimeout(getTask(taskCompletion), 30000L, TimeUnit.MILLISECONDS);
            } catch (InterruptedException | TimeoutException e) {
                logNoResponse("FirebaseInstanceId", "No response");
                throw new IOException("TIMEOUT");
            } catch (ExecutionException e) {
                throw new IOException(e);
            }
        } catch (Throwable e) {
            synchronized (this.pendingRequests) {
                removePendingEntry(this.pendingRequests, requestId);
            }
            throw e;
        }
        synchronized (this.pendingRequests) {
            // On success deliverToCallback has normally removed the entry already; removing an
            // absent key does nothing.
            removeCompletedRequest(this.pendingRequests, requestId);
        }
        return response;
    }

    public static Message obtainMessage() {
        return Message.obtain();
    }

    public static int logFallbackToStartService(String str, String str2) {
        return Log.d(str, str2);
    }

    public static void sendViaMessenger(Messenger messenger, Message message) throws RemoteException {
        messenger.send(message);
    }

    public static Task getTask(PendingTaskCompletion paramPendingTaskCompletion) {
        return paramPendingTaskCompletion.getTask();
    }

    /**
     * Blocks the calling thread, so sendRequestAndWait must not be called on the main looper,
     * where replies are handled.
     */
    public static Object awaitResultWithTimeout(Task paramTask, long paramLong, TimeUnit paramTimeUnit)
            throws InterruptedException, ExecutionException, TimeoutException
    {
        return Tasks.awaitTimeout(paramTask, paramLong, paramTimeUnit);
    }

    public static boolean equalsAction(String s1, Object o) {
        return s1.equals(o);
    }

    public static boolean equalsIdTag(String tag, Object s) {
        return tag.equals(s);
    }

    public static Looper getMainThreadLooper() {
        return Looper.getMainLooper();
    }

    public static Intent putMessengerExtra(Intent intent, String key, Parcelable value) {
        return intent.putExtra(key, value);
    }

    /**
     * Returns the ClientContext task that sendRequest awaits; an error raised in that task reaches
     * sendRequest as an ExecutionException.
     */
    public static Task createStoreRequest(ClientContext storeInstance, int i, Bundle bundle) {
        return storeInstance.sendRequest(i, bundle);
    }

    public static boolean bundleHasMessengerKey(Bundle bundle, String str) {
        return bundle.containsKey(str);
    }

    public static Bundle sendRetryRequest(InstanceIdRpc rpc, Bundle bundle) throws IOException {
        return rpc.sendRequestAndWait(bundle);
    }

    public static Bundle sendInitialRequest(InstanceIdRpc rpc, Bundle bundle) throws IOException {
        return rpc.sendRequestAndWait(bundle);
    }

    public static Bundle getErrorResponseExtras(Intent intent) {
        return intent.getExtras();
    }

    public static Intent putErrorExtra(Intent intent, String key, String value) {
        return intent.putExtra(key, value);
    }

    /**
     * Used by the structured-error path, which has already extracted the request id from the error
     * text.
     */
    public static void deliverErrorCallback(InstanceIdRpc rpc, String requestId, Bundle result) {
        rpc.deliverToCallback(requestId, result);
    }

    public static int logUnexpectedStructured(String str, String s) {
        return Log.w(str, s);
    }

    public static boolean canLogWarn(String str, int i) {
        return Log.isLoggable(str, i);
    }

    public static int logUnexpectedString(String str, String message) {
        return Log.d(str, message);
    }

    /**
     * Called once per key while the unstructured-error loop holds the map lock.
     */
    public static void deliverToAllCallbacks(InstanceIdRpc rpc, String requestId, Bundle result) {
        rpc.deliverToCallback(requestId, result);
    }

    public static String substringFrom(String str, int startIndex) {
        return str.substring(startIndex);
    }

    public static String[] splitByPattern(String str, String pattern) {
        return str.split(pattern);
    }

    /**
     * Returns the key, which is a request id, rather than the stored callback.
     */
    public static Object getEntryAt(ArrayMap pendingRequests, int index) {
        return pendingRequests.keyAt(index);
    }

    public static Bundle getCallbackExtras(Intent intent) {
        return intent.getExtras();
    }

    public static int countPendingRequests(ArrayMap pendingRequests) {
        return pendingRequests.size();
    }

    public static boolean startsWithPrefix(String str, String prefix) {
        return str.startsWith(prefix);
    }

    public static String getMatchedSecond(Matcher matcher, int group) {
        return matcher.group(group);
    }

    public static String getMatchedFirst(Matcher matcher, int group) {
        return matcher.group(group);
    }

    public static boolean matchesPattern(Matcher matcher) {
        return matcher.matches();
    }

    public static Matcher createMatcher(Pattern pattern, CharSequence input) {
        return pattern.matcher(input);
    }

    public static Pattern compilePattern(String regex) {
        return Pattern.compile(regex);
    }

    public static int logMissingErrorResponse(String str, String message) {
        return Log.w(str, message);
    }

    public static Bundle getResponseExtras(Intent intent) {
        return intent.getExtras();
    }

    public static Bundle getMessageExtras(Intent intent) {
        return intent.getExtras();
    }

    public static int charCountOfError(String str) {
        return str.length();
    }

    public static String errorText(Object obj) {
        return String.valueOf(obj);
    }

    public static String responseText(Object obj) {
        return String.valueOf(obj);
    }

    public static boolean canLogDebug(String str, int i) {
        return Log.isLoggable(str, i);
    }

    public static boolean canLogVerbose(String str, int i) {
        return Log.isLoggable(str, i);
    }

    public static int logReceivedError(String str, String message) {
        return Log.d(str, message);
    }

    /**
     * Same value as getSendMode and getServiceAvailability: the service type from rpcConfig.
     */
    public static int getRequestMode(RpcConfig rpcConfig) {
        return rpcConfig.getServiceType();
    }

    public static int getSendMode(RpcConfig rpcConfig) {
        return rpcConfig.getServiceType();
    }

    public static String getErrorExtra(Intent intent, String key) {
        return intent.getStringExtra(key);
    }

    public static String getRegistrationIdExtra(Intent intent, String key) {
        return intent.getStringExtra(key);
    }

    public static Intent putAppExtra(Intent intent, String key, Parcelable value) {
        return intent.putExtra(key, value);
    }

    public static String idText(Object obj) {
        return String.valueOf(obj);
    }

    public static int charCountOfNoError(String str) {
        return str.length();
    }

    public static StringBuilder appendMessage(StringBuilder stringBuilder, String message) {
        return stringBuilder.append(message);
    }

    public static StringBuilder appendResponseText(StringBuilder stringBuilder, String text) {
        return stringBuilder.append(text);
    }

    public static String buildString(StringBuilder stringBuilder) {
        return stringBuilder.toString();
    }

    public static String appendErrorMessage(String str, String errorMessage) {
        return str.concat(errorMessage);
    }

    public static String getUnregisteredExtra(Intent intent, String key) {
        return intent.getStringExtra(key);
    }

    public static String getIntentAction(Intent intent) {
        return intent.getAction();
    }

    public static boolean hasMessengerExtra(Intent intent, String key) {
        return intent.hasExtra(key);
    }

    public static Parcelable getMessengerExtra(Intent intent, String key) {
        return intent.getParcelableExtra(key);
    }

    public static void setMessageClassLoader(Intent intent, ClassLoader loader) {
        intent.setExtrasClassLoader(loader);
    }

    public static void forwardMessage(InstanceIdRpc rpc, Message message) {
        rpc.handleIncomingMessage(message);
    }

    public static int logDroppedMessage(String str, String message) {
        return Log.w(str, message);
    }

    public static String appendUnexpectedAction(String str, String action) {
        return str.concat(action);
    }

    public static int charCountOfAction(String str) {
        return str.length();
    }

    public static String actionText(Object obj) {
        return String.valueOf(obj);
    }

    public static String appendUnexpectedResponse(String str, String response) {
        return str.concat(response);
    }

    public static int charCountOfResponse(String str) {
        return str.length();
    }

    public static String unexpectedResponseText(Object obj) {
        return String.valueOf(obj);
    }

    public static int logUnexpectedAction(String str, String message) {
        return Log.d(str, message);
    }

    public static String appendStructuredResponse(String str, String response) {
        return str.concat(response);
    }

    public static int charCountOfStructured(String str) {
        return str.length();
    }

    public static String structuredResponseText(Object obj) {
        return String.valueOf(obj);
    }

    public static int getVersionCode(RpcConfig rpcConfig) {
        return rpcConfig.getGmsVersionCode();
    }

    public static int logRequestError(String str, String message) {
        return Log.d(str, message);
    }

    public static String buildErrorLog(StringBuilder stringBuilder) {
        return stringBuilder.toString();
    }

    public static Throwable getWrappedCause(Exception e) {
        return e.getCause();
    }

    public static int errorCodeOf(MessengerRequestException message) {
        return message.getErrorCode();
    }

    public static Throwable getExceptionCause(Exception e) {
        return e.getCause();
    }

    /**
     * Used by sendRequest when ClientContext fails with error code 4.
     */
    public static Bundle retryRequestFallback(InstanceIdRpc rpc, Bundle bundle) throws IOException {
        return rpc.sendRequestWithFallback(bundle);
    }

    /**
     * Used by sendRequest when the version code is below the ClientContext threshold.
     */
    public static Bundle sendRequestFallback(InstanceIdRpc rpc, Bundle bundle) throws IOException {
        return rpc.sendRequestWithFallback(bundle);
    }

    public static String errorMessageText(Object obj) {
        return String.valueOf(obj);
    }

    public static int charCountOfRequest(String str) {
        return str.length();
    }

    public static String exceptionText(Object obj) {
        return String.valueOf(obj);
    }

    public static StringBuilder appendErrorPrefix(StringBuilder stringBuilder, String prefix) {
        return stringBuilder.append(prefix);
    }

    public static StringBuilder appendError(StringBuilder stringBuilder, String error) {
        return stringBuilder.append(error);
    }

    public static int getServiceAvailability(RpcConfig rpcConfig) {
        return rpcConfig.getServiceType();
    }

    public static Intent setTargetPackage(Intent intent, String packageName) {
        return intent.setPackage(packageName);
    }

    public static Intent setTokenRequestAction(Intent intent, String action) {
        return intent.setAction(action);
    }

    public static Intent setRegisterAction(Intent intent, String action) {
        return intent.setAction(action);
    }

    public static String createRequestId() {
        return nextRequestId();
    }

    public static String intToString(int i) {
        return Integer.toString(i);
    }

    public static void attachAppIntent(Context context, Intent intent) {
        prepareAppIntent(context, intent);
    }

    public static int charCountOfRequestId(String str) {
        return str.length();
    }

    public static String requestIdText(Object obj) {
        return String.valueOf(obj);
    }

    public static StringBuilder appendIdPrefix(StringBuilder stringBuilder, String prefix) {
        return stringBuilder.append(prefix);
    }

    public static StringBuilder appendRequestId(StringBuilder stringBuilder, String requestId) {
        return stringBuilder.append(requestId);
    }

    public static StringBuilder appendSeparator(StringBuilder stringBuilder, String separator) {
        return stringBuilder.append(separator);
    }

    public static String buildKidValue(StringBuilder stringBuilder) {
        return stringBuilder.toString();
    }

    public static Intent putKidExtra(Intent intent, String key, String value) {
        return intent.putExtra(key, value);
    }

    public static int logSendingRequest(String str, String message) {
        return Log.d(str, message);
    }

    public static StringBuilder appendRequestText(StringBuilder stringBuilder, String requestText) {
        return stringBuilder.append(requestText);
    }

    public static int charCountOfIntent(String str) {
        return str.length();
    }

    public static String intentText(Object obj) {
        return String.valueOf(obj);
    }

    public static String requestText(Object obj) {
        return String.valueOf(obj);
    }

    public static boolean canLogTrace(String str, int i) {
        return Log.isLoggable(str, i);
    }

    public static Bundle getRequestExtras(Intent intent) {
        return intent.getExtras();
    }

    public static StringBuilder appendSending(StringBuilder stringBuilder, String sending) {
        return stringBuilder.append(sending);
    }

    public static Intent putExtrasBundle(Intent intent, Bundle bundle) {
        return intent.putExtras(bundle);
    }

    public static int logNoResponse(String str, String message) {
        return Log.w(str, message);
    }

    public static String buildSendingText(StringBuilder stringBuilder) {
        return stringBuilder.toString();
    }

    /**
     * Creates a broadcast PendingIntent for the given intent; prepareAppIntent calls it once and
     * reuses the result.
     */
    public static PendingIntent createBroadcastIntent(Context context, int requestCode, Intent intent, int flags) {
        return PendingIntent.getBroadcast(context, requestCode, intent, flags);
    }

    public static Intent setInvalidPackage(Intent intent, String packageName) {
        return intent.setPackage(packageName);
    }

    /**
     * Overwrites any callback already stored under the same key; ids from nextRequestId do not
     * repeat until the counter wraps.
     */
    public static Object putCallbackEntry(ArrayMap callbackMap, Object key, Object callback) {
        return callbackMap.put(key, callback);
    }

    public static Object removePendingEntry(ArrayMap pendingMap, Object key) {
        return pendingMap.remove(key);
    }

    public static Object removeCompletedRequest(ArrayMap pendingMap, Object key) {
        return pendingMap.remove(key);
    }

    public static ClientContext getStoreInstance(Context context) {
        return ClientContext.getInstance(context);
    }

    public static ComponentName startRequestService(Context context, Intent intent) {
        return context.startService(intent);
    }

    /**
     * Removal and lookup in one step, so each task is completed at most once.
     */
    public static Object takeCallbackFromMap(ArrayMap callbackMap, Object requestId) {
        return callbackMap.remove(requestId);
    }

    public static void setTaskResult(PendingTaskCompletion taskCompletion, Object result) {
        taskCompletion.setResult(result);
    }

    public static int logMissingCallback(String str, String s) {
        return Log.w(str, s);
    }

    public static int charCountOfCallback(String str) {
        return str.length();
    }

    public static String keyText(Object obj) {
        return String.valueOf(obj);
    }

    public static String appendMissingCallbackText(String str, String callback) {
        return str.concat(callback);
    }

    /**
     * Used when the service type is 2 and no messenger send succeeded.
     */
    public static void broadcastRequest(Context context, Intent intent) {
        context.sendBroadcast(intent);
    }

    public static void putRegistrationId(Bundle bundle, String key, String value) {
        bundle.putString(key, value);
    }

    /**
     * Completes the task for the id parsed from a successful reply, with the bundle whose
     * registration_id has had the kid wrapper removed.
     */
    public static void deliverRegistrationCallback(InstanceIdRpc rpc, String requestId, Bundle result) {
        rpc.deliverToCallback(requestId, result);
    }

    public static void sendViaService(zzj remoteService, Message message) throws RemoteException {
        remoteService.b(message);
    }
}
