/*
 * Declares bind and unbind for subclasses to implement, keyed by ConnectionKey, a value object
 * made of action, package and bind flags. bindService passes a key straight through. unbindService
 * first builds the key from its parts, so a caller can release a binding without having kept the
 * key.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import java.util.Objects;

/**
 * Binds clients' ServiceConnections to services named by a ConnectionKey; ClientSupervisor
 * does the work.
 */
public abstract class ServiceCallbacks {
    public abstract boolean bind(ConnectionKey key, ServiceConnection connection, String callerName);

    public abstract void unbind(ConnectionKey key, ServiceConnection connection, String callerName);

    /**
     * Calls the subclass's bind unchanged and returns its result.
     */
    public boolean bindService(ConnectionKey key, ServiceConnection connection, String callerName) {
        return bind(key, connection, callerName);
    }

    public void unbindService(String action, String packageName, int bindFlags, ServiceConnection connection, String callerName) {
        // The new key equals the one used to bind only if action, package and flags all match.
        unbind(new ConnectionKey(action, packageName, bindFlags), connection, callerName);
    }

    /** A service named by its action and package. */
    public static final class ConnectionKey {
        private final String action;
        private final String packageName;
        private final int bindFlags;

        public ConnectionKey(String action, String packageName, int bindFlags) {
            this.action = action;
            this.packageName = packageName;
            this.bindFlags = bindFlags;
        }

        /** Keys are named by action, not by component. */
        public ComponentName getComponentName() {
            return null;
        }

        public String getPackageName() {
            return packageName;
        }

        public int getBindFlags() {
            return bindFlags;
        }

        public Intent toIntent(Context context) {
            // Only action and package are set on the intent; the flags are read separately through
            // getBindFlags.
            return new Intent(action).setPackage(packageName);
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof ConnectionKey)) return false;
            ConnectionKey other = (ConnectionKey) o;
            // All three fields count, and the string fields are compared in a way that allows
            // null.
            return Objects.equals(action, other.action) && Objects.equals(packageName, other.packageName) && bindFlags == other.bindFlags;
        }

        @Override
        public int hashCode() {
            // Hashes the same three fields as equals, so equal keys have equal hash codes.
            return Objects.hash(action, packageName, bindFlags);
        }

        @Override
        public String toString() {
            // Falls back to the package name when there is no action; with both null it returns
            // "null".
            return action == null ? String.valueOf(packageName) : action;
        }
    }
}
