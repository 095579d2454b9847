/*
 * One shared instance whose methods call straight through to the Context bind and unbind calls.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

/**
 * Binds and unbinds the services that clients connect to.
 */
public final class ConnectionTracker {
    private static final ConnectionTracker INSTANCE = new ConnectionTracker();

    public static ConnectionTracker getInstance() {
        return INSTANCE;
    }

    public boolean bindService(Context context, String callerName, Intent intent, ServiceConnection connection, int flags) {
        // Returns Context.bindService's result, which is false when the system finds no service to
        // bind.
        return context.bindService(intent, connection, flags);
    }

    public boolean bindService(Context context, Intent intent, ServiceConnection connection, int flags) {
        // This shorter overload passes a null caller name to the full one.
        return bindService(context, null, intent, connection, flags);
    }

    /** An unbind of a connection that is no longer bound is ignored. */
    public void unbindService(Context context, ServiceConnection connection) {
        try {
            // Context.unbindService throws IllegalArgumentException for a connection it does not
            // hold, so a repeated unbind does not crash the caller.
            context.unbindService(connection);
        } catch (IllegalArgumentException ignored) {
        }
    }
}
