/*
 * Keeps one ServiceBinding per ConnectionKey and shares it among every ServiceConnection bound
 * with that key. bind creates a new binding and calls bindService on first use, or adds the
 * connection to the existing binding and cancels any release still queued for that key. unbind
 * removes the connection and, once the binding is empty, queues a delayed release message.
 * handleMessage runs those messages: it unbinds and drops idle bindings, and reports a disconnect
 * for a binding found in state 3. bind, unbind and handleMessage touch the connections map only
 * while holding its monitor, so none of them sees another's change half done.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

public final class ClientSupervisor extends ServiceCallbacks implements Handler.Callback {

    /**
     * What code for the delayed release of an idle binding; its obj is the ConnectionKey, which
     * lets handleMessage find the binding and lets bind cancel the message for that key.
     */
    private static final int MSG_RELEASE = 0;
    /**
     * What code for the timeout check; handleMessage acts on it only when the binding is in state
     * 3.
     */
    private static final int MSG_CHECK_TIMEOUTS = 1;
    /**
     * Log tag for the timeout error, also passed as the caller name to unbindService when a
     * binding is released.
     */
    private static final String SELF_TAG = "GmsClientSupervisor";

    /**
     * Maps each key to its shared binding; the map itself is the lock for every change this class
     * makes to it.
     */
    public final HashMap<ConnectionKey, ServiceBinding> connections = new HashMap<>();

    /**
     * The application context obtained from the constructor argument, kept instead of the argument
     * itself.
     */
    public final Context applicationContext;

    /**
     * Built on the context's main looper with this supervisor passed in as the callback; release
     * messages are queued on it.
     */
    public final Handler handler;

    public final ConnectionTracker tracker;

    public static ConnectionTracker createTracker() {
        return ConnectionTracker.getInstance();
    }

    /**
     * Delay before an idle binding is released: 5000 ms, so a bind for the same key within five
     * seconds reuses the binding instead of binding again.
     */
    public final long unbindDelayMs;
    /**
     * 300000 ms, which is five minutes. In this class it is only read through bindTimeoutOf.
     */
    public final long bindTimeoutMs;

    public ClientSupervisor(Context context) {
        this.applicationContext = appContextOf(context);
        this.handler = new DispatchingHandler(mainLooperOf(context), this);
        // Stored and exposed through trackerOf; no code in this class calls it.
        this.tracker = createTracker();
        this.unbindDelayMs = 5000L;
        this.bindTimeoutMs = 300000L;
    }

    /**
     * These accessors return the live fields; code using the map from here should lock on it as
     * bind and unbind do.
     */
    public static HashMap connectionsOf(ClientSupervisor supervisor) {
        return supervisor.connections;
    }

    public static Handler handlerOf(ClientSupervisor supervisor) {
        return supervisor.handler;
    }

    public static Context contextOf(ClientSupervisor supervisor) {
        return supervisor.applicationContext;
    }

    public static ConnectionTracker trackerOf(ClientSupervisor supervisor) {
        return supervisor.tracker;
    }

    public static long bindTimeoutOf(ClientSupervisor supervisor) {
        return supervisor.bindTimeoutMs;
    }

    // ---- Binding management ----

    @Override
    public final boolean bind(ConnectionKey config, ServiceConnection connection, String callerName) {
        checkNotNull(connection, "ServiceConnection must not be null");
        boolean result;
        synchronized (connections) {
            // A null result means the key was never bound or its binding was already removed by a
            // release message.
            ServiceBinding binding = (ServiceBinding) lookupConnection(connections, config);
            if (binding == null) {
                // New binding: the connection is added first, then bindService runs, then the
                // binding is published in the map, all under the lock so no other caller sees it
                // half set up.
                binding = new ServiceBinding(this, config);
                registerConnection(binding, connection, callerName);
                markBinding(binding, callerName);
                putConnection(connections, config, binding);
            } else {
                // Cancels a release queued by an earlier unbind, so the idle binding is kept and
                // reused.
                cancelMessages(handler, MSG_RELEASE, config);
                // A connection can be bound only once per key; binding it again without unbinding
                // throws and leaves the binding unchanged.
                if (isBoundTo(binding, connection)) {
                    String descr = describeConnection(config);
                    // Capacity is the description's length plus 81, the length of the fixed text;
                    // it only presizes the builder.
                    StringBuilder sb = new StringBuilder(lengthOfTag(describeKey(descr)) + 81);
                    appendText(sb, "Trying to bind a GmsServiceConnection that was already connected before.  config=");
                    appendSuffix(sb, descr);
                    throw new IllegalStateException(buildReport(sb));
                }
                // Adds the connection to the existing binding, then brings the new connection up
                // to date according to the binding's state.
                startBind(binding, connection, callerName);
                switch (getState(binding)) {
                    // State 1: onServiceConnected is called at once with the binding's current
                    // component and binder, with no new bind.
                    case 1:
                        notifyConnected(connection, componentOf(binding), getBinder(binding));
                        break;
                    // State 2: bindService is called again under this caller's name; any other
                    // state needs no action here.
                    case 2:
                        scheduleRetry(binding, callerName);
                        break;
                    default:
                        break;
                }
            }
            // Read under the lock, so it reflects the binding as this call left it.
            result = isBound(binding);
        }
        return result;
    }

    @Override
    public final void unbind(ConnectionKey config, ServiceConnection connection, String callerName) {
        checkNotNullValue(connection, "ServiceConnection must not be null");
        synchronized (connections) {
            ServiceBinding binding = (ServiceBinding) findBinding(connections, config);
            // Unbinding a key with no binding, whether never bound or already released, throws; 50
            // is the length of the fixed text below.
            if (binding == null) {
                String descr = describeConfig(config);
                StringBuilder sb = new StringBuilder(lengthOfLabel(describeEntry(descr)) + 50);
                appendDetail(sb, "Nonexistent connection status for service config: ");
                appendName(sb, descr);
                throw new IllegalStateException(buildMessage(sb));
            }
            // The connection must have been bound under this same key; otherwise this throws
            // without changing anything. 76 presizes for the fixed text.
            if (!isBoundToConnection(binding, connection)) {
                String descr = describeCallback(config);
                StringBuilder sb = new StringBuilder(lengthOfMessage(describeRequest(descr)) + 76);
                appendPrefix(sb, "Trying to unbind a GmsServiceConnection  that was not bound before.  config=");
                appendReason(sb, descr);
                throw new IllegalStateException(buildLogLine(sb));
            }
            // The binding stays in the map, even when empty, until its release message runs.
            releaseConnection(binding, connection, callerName);
            // Once no connections remain, release the binding after a delay.
            if (isRetained(binding)) {
                // Example: if the last unbind happens at time t, the release runs at t plus 5000
                // ms unless a bind for the key cancels it first.
                Message message = createMessage(handler, MSG_RELEASE, config);
                sendDelayed(handler, message, unbindDelayMs);
            }
        }
    }

    // ---- Handler.Callback ----

    @Override
    public final boolean handleMessage(Message msg) {
        // Each case takes the same lock as bind and unbind before reading the map.
        switch (msg.what) {
            case ClientSupervisor.MSG_RELEASE:
                synchronized (connections) {
                    ConnectionKey config = (ConnectionKey) msg.obj;
                    ServiceBinding binding = (ServiceBinding) getConnection(connections, config);
                    // Emptiness is checked again under the lock because a message already being
                    // handled cannot be removed by bind's cancelMessages; if a connection was
                    // added meanwhile, the binding is kept.
                    if (binding != null && isStale(binding)) {
                        // hasPending returns isBound, so unbindService runs only for a bound
                        // service; the map entry is removed either way.
                        if (hasPending(binding)) {
                            finishUnbind(binding, SELF_TAG);
                        }
                        removeConnection(connections, config);
                    }
                }
                // Returns true even when nothing was released, marking the message as handled.
                return true;

            case ClientSupervisor.MSG_CHECK_TIMEOUTS:
                synchronized (connections) {
                    ConnectionKey config = (ConnectionKey) msg.obj;
                    ServiceBinding binding = (ServiceBinding) findConnectionForKey(connections, config);
                    // Only state 3 counts as a timed-out bind; with no binding or any other state
                    // the message is ignored.
                    if (binding != null && currentState(binding) == 3) {
                        String descr = describeComponent(config);
                        // 47 is the length of the fixed text that follows.
                        StringBuilder sb = new StringBuilder(lengthOfText(describeTarget(descr)) + 47);
                        appendMessage(sb, "Timeout waiting for ServiceConnection callback ");
                        appendTail(sb, descr);
                        // A new Exception is passed so the log carries the current stack trace.
                        logError(SELF_TAG, buildTrace(sb), new Exception());
                        // The name falls back from the binding's, to the key's, to one built from
                        // the key's package with class name "unknown", so onServiceDisconnected
                        // never gets null here.
                        ComponentName componentName = getComponentName(binding);
                        if (componentName == null) componentName = getComponent(config);
                        if (componentName == null) {
                            componentName = new ComponentName(getPackageName(config), "unknown");
                        }
                        notifyDisconnected(binding, componentName);
                    }
                }
                return true;

            // Returning false lets the Handler process other what codes itself.
            default:
                return false;
        }
    }

    /**
     * Each static helper below wraps exactly one call; several do the same thing under different
     * names, such as the String.valueOf and StringBuilder.append wrappers.
     */
    public static String describeConfig(Object o) {
        return String.valueOf(o);
    }

    public static StringBuilder appendMessage(StringBuilder builder, String s) {
        return builder.append(s);
    }

    public static int lengthOfLabel(String s) {
        return s.length();
    }

    /**
     * Handler.sendMessageDelayed returns false when the message was not queued, for example when
     * the looper is exiting.
     */
    public static boolean sendDelayed(Handler handler, Message message, long delayMs) {
        return handler.sendMessageDelayed(message, delayMs);
    }

    public static Object getConnection(HashMap map, Object key) {
        return map.get(key);
    }

    public static StringBuilder appendPrefix(StringBuilder builder, String s) {
        return builder.append(s);
    }

    public static void releaseConnection(ServiceBinding binding, ServiceConnection connection, String s) {
        binding.removeConnection(connection, s);
    }

    /**
     * Returns whether the binding is bound; handleMessage uses it to decide whether unbindService
     * is needed.
     */
    public static boolean hasPending(ServiceBinding binding) {
        return binding.isBound();
    }

    public static String buildMessage(StringBuilder builder) {
        return builder.toString();
    }

    public static Object findBinding(HashMap map, Object key) {
        return map.get(key);
    }

    public static StringBuilder appendText(StringBuilder builder, String s) {
        return builder.append(s);
    }

    public static String buildReport(StringBuilder builder) {
        return builder.toString();
    }

    /**
     * isRetained and isStale both report that the binding has no connections left.
     */
    public static boolean isRetained(ServiceBinding binding) {
        return binding.hasNoConnections();
    }

    public static Object checkNotNull(Object o, Object message) {
        return Checks.checkNotNull(o, message);
    }

    /**
     * scheduleRetry and markBinding both call bindService with the caller's name.
     */
    public static void scheduleRetry(ServiceBinding binding, String s) {
        binding.bindService(s);
    }

    public static StringBuilder appendDetail(StringBuilder builder, String s) {
        return builder.append(s);
    }

    public static String buildTrace(StringBuilder builder) {
        return builder.toString();
    }

    public static String describeKey(Object o) {
        return String.valueOf(o);
    }

    public static Looper mainLooperOf(Context context) {
        return context.getMainLooper();
    }

    public static int lengthOfTag(String s) {
        return s.length();
    }

    /**
     * obtainMessage takes a Message from the pool with what and obj set and this handler as its
     * target.
     */
    public static Message createMessage(Handler handler, int what, Object obj) {
        return handler.obtainMessage(what, obj);
    }

    public static Object findConnectionForKey(HashMap map, Object key) {
        return map.get(key);
    }

    public static ComponentName getComponentName(ServiceBinding binding) {
        return binding.getComponentName();
    }

    public static void startBind(ServiceBinding binding, ServiceConnection connection, String s) {
        binding.addConnection(connection, s);
    }

    public static StringBuilder appendReason(StringBuilder builder, String s) {
        return builder.append(s);
    }

    public static Object putConnection(HashMap map, Object key, Object value) {
        return map.put(key, value);
    }

    public static void registerConnection(ServiceBinding binding, ServiceConnection connection, String s) {
        binding.addConnection(connection, s);
    }

    /**
     * Removes queued messages matching what and obj; a message already being handled is not
     * affected.
     */
    public static void cancelMessages(Handler handler, int what, Object obj) {
        handler.removeMessages(what, obj);
    }

    public static String describeConnection(Object o) {
        return String.valueOf(o);
    }

    public static StringBuilder appendName(StringBuilder builder, String s) {
        return builder.append(s);
    }

    public static boolean isBound(ServiceBinding binding) {
        return binding.isBound();
    }

    public static String buildLogLine(StringBuilder builder) {
        return builder.toString();
    }

    public static boolean isBoundTo(ServiceBinding binding, ServiceConnection connection) {
        return binding.hasConnection(connection);
    }

    public static int getState(ServiceBinding binding) {
        return binding.getState();
    }

    public static ComponentName componentOf(ServiceBinding binding) {
        return binding.getComponentName();
    }

    public static int lengthOfMessage(String s) {
        return s.length();
    }

    public static String describeTarget(Object o) {
        return String.valueOf(o);
    }

    public static Object lookupConnection(HashMap map, Object key) {
        return map.get(key);
    }

    public static String describeCallback(Object o) {
        return String.valueOf(o);
    }

    public static String describeComponent(Object o) {
        return String.valueOf(o);
    }

    public static ComponentName getComponent(ConnectionKey config) {
        return config.getComponentName();
    }

    public static Object checkNotNullValue(Object o, Object message) {
        return Checks.checkNotNull(o, message);
    }

    public static boolean isBoundToConnection(ServiceBinding binding, ServiceConnection connection) {
        return binding.hasConnection(connection);
    }

    public static int lengthOfText(String s) {
        return s.length();
    }

    public static StringBuilder appendSuffix(StringBuilder builder, String s) {
        return builder.append(s);
    }

    public static int logError(String tag, String message, Throwable e) {
        return Log.e(tag, message, e);
    }

    public static String getPackageName(ConnectionKey config) {
        return config.getPackageName();
    }

    public static Context appContextOf(Context context) {
        return context.getApplicationContext();
    }

    public static StringBuilder appendTail(StringBuilder builder, String s) {
        return builder.append(s);
    }

    /**
     * Calls the callback directly on the current thread while bind still holds the map's lock.
     */
    public static void notifyConnected(ServiceConnection connection, ComponentName name, IBinder binder) {
        connection.onServiceConnected(name, binder);
    }

    public static Object removeConnection(HashMap map, Object key) {
        return map.remove(key);
    }

    public static void finishUnbind(ServiceBinding binding, String s) {
        binding.unbindService(s);
    }

    public static String describeEntry(Object o) {
        return String.valueOf(o);
    }

    public static void markBinding(ServiceBinding binding, String s) {
        binding.bindService(s);
    }

    /**
     * Delivers the disconnect through the binding; handleMessage calls it while holding the lock.
     */
    public static void notifyDisconnected(ServiceBinding binding, ComponentName name) {
        binding.onServiceDisconnected(name);
    }

    public static boolean isStale(ServiceBinding binding) {
        return binding.hasNoConnections();
    }

    public static String describeRequest(Object o) {
        return String.valueOf(o);
    }

    public static IBinder getBinder(ServiceBinding binding) {
        return binding.getBinder();
    }

    /**
     * currentState and getState both return the binding's state; 1, 2 and 3 are the values the
     * supervisor acts on.
     */
    public static int currentState(ServiceBinding binding) {
        return binding.getState();
    }
}
