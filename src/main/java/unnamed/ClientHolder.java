/*
 * Lazily creates one ClientHelper per holder and hands back that same instance on every later
 * call; the static getClient always goes through the shared INSTANCE.
 */
package unnamed;

import android.content.Context;

public class ClientHolder {
    public static ClientHolder INSTANCE = new ClientHolder();
    public ClientHelper client = null;

    public static ClientHelper getClient(Context context) {
        return getClientFrom(INSTANCE, context);
    }

    /**
     * Synchronized so that concurrent first calls build only one helper. Only the first caller's
     * context is used, and it is replaced by its application context when that is non-null.
     */
    public final synchronized ClientHelper getOrCreateClient(Context context) {
        if (this.client == null) {
            if (applicationContextCheck(context) != null) {
                context = applicationContext(context);
            }
            this.client = new ClientHelper(context);
        }
        return this.client;
    }

    public static ClientHelper getClientFrom(ClientHolder clientHolder, Context context) {
        return clientHolder.getOrCreateClient(context);
    }

    public static Context applicationContextCheck(Context context) {
        return context.getApplicationContext();
    }

    public static Context applicationContext(Context context) {
        return context.getApplicationContext();
    }
}
