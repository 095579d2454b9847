/*
 * Shared through one static instance. Each call queues the intent, resolves the MESSAGING_EVENT
 * service in the app's own package and starts it by its explicit component, mapping each failure
 * to one of the codes above.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Starts the app's messaging service for an intent, which it takes from the queue here. The result
 * is -1 when started, 404 without such a service, 401 when not allowed and 402 when Android does
 * not let the app start a service now.
 */
public final class ServiceConnector {
    public static final ServiceConnector instance = new ServiceConnector();

    public final Queue<Intent> intents = new ArrayDeque<>();

    public static ServiceConnector getInstance() {
        return instance;
    }

    public int startService(Context context, Intent intent) {
        // The queue is shared by every caller and ArrayDeque has no locking of its own, so each
        // add holds the queue's monitor.
        synchronized (intents) {
            intents.add(intent);
        }
        Intent start = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
        // Resolution stays inside the app's own package because of setPackage.
        ResolveInfo info = context.getPackageManager().resolveService(start, 0);
        if (info == null || info.serviceInfo == null) {
            return 404;
        }
        start.setComponent(new ComponentName(context.getPackageName(), info.serviceInfo.name));
        try {
            // A null ComponentName from startService is treated the same as a missing service.
            return context.startService(start) != null ? -1 : 404;
        } catch (SecurityException e) {
            return 401;
        } catch (IllegalStateException e) {
            // Android throws IllegalStateException when the app may not start a service from the
            // background.
            return 402;
        }
    }
}
