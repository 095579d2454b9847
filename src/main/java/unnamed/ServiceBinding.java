/*
 * Tracks the bind state of one service, identified by a ConnectionKey, and fans the platform's
 * connect and disconnect callbacks out to every ServiceConnection registered on it. bindService
 * sets state 3 and asks the host's ConnectionTracker to bind, passing this object as the
 * connection. On success it posts a delayed what=1 message tagged with the key, and
 * onServiceConnected, onServiceDisconnected and unbindService remove that message again. The
 * connect and disconnect callbacks update binder, componentName and state while locking the map
 * that ClientSupervisor.connectionsOf(host) returns. The many static helpers each make one call to
 * ClientSupervisor, a Set or Iterator, a Handler or the tracker.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/** Represents one, or more clients' binding state for a specific service connection. */
public final class ServiceBinding implements ServiceConnection {
    /**
     * Holds the client connections that share this binding. As a HashSet, adding the same
     * connection twice keeps one entry, and the set must not be changed while the callback loops
     * below are iterating it.
     */
    public final Set<ServiceConnection> connections = new HashSet<>();
    public final ClientSupervisor host;
    /**
     * Serves three roles: it builds the bind Intent through toIntent, it supplies the bind flags,
     * and it is the token object on every what=1 timeout message, so posting and removal both rely
     * on this one reference.
     */
    public final ServiceCallbacks.ConnectionKey callbacks;

    /**
     * Holds the return value of the tracker's bindService call rather than whether
     * onServiceConnected has arrived, and only unbindService resets it to false.
     */
    public boolean connected;
    /**
     * Set from onServiceConnected and cleared to null by onServiceDisconnected; unbindService
     * leaves it unchanged.
     */
    public IBinder binder;
    public ComponentName componentName;
    // 1 = bound, 2 = unbound, 3 = binding
    public int state = 2;

    public ServiceBinding(ClientSupervisor host, ServiceCallbacks.ConnectionKey callbacks) {
        this.host = host;
        this.callbacks = callbacks;
    }

    public final IBinder getBinder() {
        return binder;
    }

    public final ComponentName getComponentName() {
        return componentName;
    }

    public final int getState() {
        return state;
    }

    public final boolean isBound() {
        return connected;
    }

    /**
     * Only the final set insertion changes this object's state; callerName is not stored.
     */
    public final void addConnection(ServiceConnection connection, String callerName) {
        getRegisterTracker(host);
        getRegisterContext(host);
        buildIntent(callbacks, getIntentContext(host));

        setAdd(connections, connection);
    }

    public final boolean hasConnection(ServiceConnection connection) {
        return setContains(connections, connection);
    }

    /**
     * Removing a connection that was never added leaves the set unchanged. The binding itself
     * stays in place; hasNoConnections tells the caller when the set has become empty.
     */
    public final void removeConnection(ServiceConnection connection, String callerName) {
        getUnregisterTracker(host);
        getUnregisterContext(host);

        setRemove(connections, connection);
    }

    /**
     * State moves to 3 (binding) before the bind call, and either the callback or the failure
     * branch below later moves it on.
     */
    public final void bindService(String callerName) {
        state = 3;

        connected = bindService(getConnector(host), getAppContext(host), callerName,
            createIntent(this.callbacks, getBaseContext(host)), this, getCallbackFlags(this.callbacks));
        // The timeout message is sent to the host handler with the key as its obj, after
        // bindTimeoutOf(host) milliseconds. If onServiceConnected runs first, it removes this
        // message before the delay elapses.
        if (connected) {
            Message msg = obtainMessage(getEventHandler(host), 1, this.callbacks);
            postMessageDelayed(getHandler(host), msg, getTimeoutMillis(host));
        } else {
            // A failed bind returns the state straight to 2. The tracker is still asked to unbind
            // this connection, and the IllegalArgumentException it throws when nothing was
            // registered is swallowed.
            state = 2;
            try {
                unbindService(getDispatcher(host), getRemoteContext(host), this);
            } catch (IllegalArgumentException e) { /* not registered; ignored */ }
        }
    }

    /**
     * The timeout message is removed first so it cannot fire after this explicit unbind. binder
     * and componentName keep their last values.
     */
    public final void unbindService(String callerName) {
        cancelPendingMessages(getQueueHandler(host), 1, callbacks);

        releaseService(getTransport(host), getOwnerContext(host), this);
        connected = false;

        state = 2;
    }

    /**
     * Returns true right after construction and after every connection has been removed.
     */
    public final boolean hasNoConnections() {
        return isSetEmpty(connections);
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // BEGIN Object Lock
        synchronized (getConnectionMap(host)) {
            // The bind has now completed, so the pending what=1 message for this key is dropped
            // before the listeners are told.
            clearPendingMessages(getWorkHandler(host), 1, callbacks);

            binder = service;
            componentName = name;
            // Every registered connection receives the same name and binder, one after another,
            // while the lock is held.
            for (Iterator<ServiceConnection> i = getIterator(connections); hasNextItem(i);) {
                notifyConnected((ServiceConnection) nextItem(i), name, service);
            }

            // Set last, so state reaches 1 (bound) only after all listeners have been notified.
            state = 1;
        }
        // END Object Lock
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // BEGIN Object Lock
        synchronized (getPendingMap(host)) {
            // Removing the what=1 message also applies when a disconnect arrives before any
            // connect.
            removePendingMessages(getTimerHandler(host), 1, callbacks);

            binder = null;
            // The name is recorded even on disconnect, so getComponentName still reports the
            // service after binder has become null.
            componentName = name;
            for (Iterator<ServiceConnection> i = getSetIterator(connections); hasMoreItems(i);) {
                notifyDisconnected((ServiceConnection) nextConnection(i), name);
            }

            // A disconnect sets state 2 but leaves connected as it was, so isBound and getState
            // can disagree until unbindService runs.
            state = 2;
        }
        // END Object Lock
    }

    /**
     * getHandler, getWorkHandler, getQueueHandler, getEventHandler and getTimerHandler all return
     * ClientSupervisor.handlerOf(host).
     */
    public static Handler getHandler(ClientSupervisor host) {
        return ClientSupervisor.handlerOf(host);
    }

    public static Iterator getIterator(Set set) {
        return set.iterator();
    }

    /**
     * getConnector, getRegisterTracker, getDispatcher, getTransport and getUnregisterTracker all
     * return ClientSupervisor.trackerOf(host).
     */
    public static ConnectionTracker getConnector(ClientSupervisor host) {
        return ClientSupervisor.trackerOf(host);
    }

    public static boolean hasMoreItems(Iterator iterator) {
        return iterator.hasNext();
    }

    /**
     * Every Context getter in this class returns ClientSupervisor.contextOf(host).
     */
    public static Context getOwnerContext(ClientSupervisor host) {
        return ClientSupervisor.contextOf(host);
    }

    public static Handler getWorkHandler(ClientSupervisor host) {
        return ClientSupervisor.handlerOf(host);
    }

    public static boolean setContains(Set set, Object o) {
        return set.contains(o);
    }

    public static boolean setAdd(Set set, Object o) {
        return set.add(o);
    }

    /**
     * Handler.removeMessages with an object matches on what and on obj by reference, so only this
     * binding's own key removes its timeout.
     */
    public static void removePendingMessages(Handler handler, int what, Object token) {
        handler.removeMessages(what, token);
    }

    public static int getCallbackFlags(ServiceCallbacks.ConnectionKey key) {
        return key.getBindFlags();
    }

    public static Handler getQueueHandler(ClientSupervisor host) {
        return ClientSupervisor.handlerOf(host);
    }

    public static Object nextItem(Iterator iterator) {
        return iterator.next();
    }

    public static void clearPendingMessages(Handler handler, int what, Object token) {
        handler.removeMessages(what, token);
    }

    public static long getTimeoutMillis(ClientSupervisor host) {
        return ClientSupervisor.bindTimeoutOf(host);
    }

    public static void cancelPendingMessages(Handler handler, int what, Object token) {
        handler.removeMessages(what, token);
    }

    public static Intent buildIntent(ServiceCallbacks.ConnectionKey key, Context context) {
        return key.toIntent(context);
    }

    public static Context getRemoteContext(ClientSupervisor host) {
        return ClientSupervisor.contextOf(host);
    }

    public static Context getBaseContext(ClientSupervisor host) {
        return ClientSupervisor.contextOf(host);
    }

    public static HashMap getPendingMap(ClientSupervisor host) {
        return ClientSupervisor.connectionsOf(host);
    }

    public static Message obtainMessage(Handler handler, int what, Object obj) {
        return handler.obtainMessage(what, obj);
    }

    public static boolean hasNextItem(Iterator iterator) {
        return iterator.hasNext();
    }

    public static Context getAppContext(ClientSupervisor host) {
        return ClientSupervisor.contextOf(host);
    }

    public static boolean bindService(ConnectionTracker tracker, Context context, String callerName, Intent intent,
            ServiceConnection connection, int flags) {
        return tracker.bindService(context, callerName, intent, connection, flags);
    }

    public static HashMap getConnectionMap(ClientSupervisor host) {
        return ClientSupervisor.connectionsOf(host);
    }

    public static Context getRegisterContext(ClientSupervisor host) {
        return ClientSupervisor.contextOf(host);
    }

    public static Intent createIntent(ServiceCallbacks.ConnectionKey key, Context context) {
        return key.toIntent(context);
    }

    public static ConnectionTracker getRegisterTracker(ClientSupervisor host) {
        return ClientSupervisor.trackerOf(host);
    }

    public static Context getIntentContext(ClientSupervisor host) {
        return ClientSupervisor.contextOf(host);
    }

    public static Handler getEventHandler(ClientSupervisor host) {
        return ClientSupervisor.handlerOf(host);
    }

    /**
     * Returns false when the handler's looper is exiting; bindService ignores this result.
     */
    public static boolean postMessageDelayed(Handler handler, Message message, long delayMillis) {
        return handler.sendMessageDelayed(message, delayMillis);
    }

    public static void unbindService(ConnectionTracker tracker, Context context, ServiceConnection connection) {
        tracker.unbindService(context, connection);
    }

    public static Handler getTimerHandler(ClientSupervisor host) {
        return ClientSupervisor.handlerOf(host);
    }

    public static void notifyConnected(ServiceConnection connection, ComponentName name, IBinder binder) {
        connection.onServiceConnected(name, binder);
    }

    public static Iterator getSetIterator(Set set) {
        return set.iterator();
    }

    public static boolean isSetEmpty(Set set) {
        return set.isEmpty();
    }

    public static void releaseService(ConnectionTracker tracker, Context context, ServiceConnection connection) {
        tracker.unbindService(context, connection);
    }

    public static boolean setRemove(Set set, Object o) {
        return set.remove(o);
    }

    public static ConnectionTracker getDispatcher(ClientSupervisor host) {
        return ClientSupervisor.trackerOf(host);
    }

    public static Context getUnregisterContext(ClientSupervisor host) {
        return ClientSupervisor.contextOf(host);
    }

    public static void notifyDisconnected(ServiceConnection connection, ComponentName name) {
        connection.onServiceDisconnected(name);
    }

    public static ConnectionTracker getTransport(ClientSupervisor host) {
        return ClientSupervisor.trackerOf(host);
    }

    public static ConnectionTracker getUnregisterTracker(ClientSupervisor host) {
        return ClientSupervisor.trackerOf(host);
    }

    public static Object nextConnection(Iterator iterator) {
        return iterator.next();
    }
}
