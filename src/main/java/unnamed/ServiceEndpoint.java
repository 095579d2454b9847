/*
 * Immutable description of a bind target: the package and action name the service, and bindFlags
 * goes with the bind; all are set once.
 */
package unnamed;

/**
 * The service a ServiceClient binds to: its package, action and bind flags.
 */
public final class ServiceEndpoint {
    private final String packageName;
    private final String action;
    private final int bindFlags;

    // local tells the app's own endpoint from Play services'; nothing reads it back.
    public ServiceEndpoint(String packageName, String action, boolean local, int bindFlags) {
        this.packageName = packageName;
        this.action = action;
        this.bindFlags = bindFlags;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAction() {
        return action;
    }

    public int getBindFlags() {
        return bindFlags;
    }
}
