/*
 * Keeps one process-wide client whose synchronized sendRequest gives each request a new id and
 * queues it on the current BoundService. When there is no connection, or the current one refuses
 * the request, a new BoundService replaces it and takes the request. The caller gets the Task of
 * the request's completer.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The process's Messenger client to Play services: numbers the requests and hands them to the
 * open connection, opening a new one when there is none.
 */
public final class ClientContext {
    public static ClientContext instance;

    public final Context context;
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    public BoundService connection;
    public int nextId = 1;

    public ClientContext(Context context) {
        // Keeps the application context, so the shared instance does not hold on to a caller's
        // activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so two first callers cannot create two instances; later calls ignore their
     * context argument.
     */
    public static synchronized ClientContext getInstance(Context context) {
        if (instance == null) {
            instance = new ClientContext(context);
        }
        return instance;
    }

    public static Context context(ClientContext client) {
        return client.context;
    }

    public static ScheduledExecutorService scheduler(ClientContext client) {
        return client.scheduler;
    }

    public synchronized Task<Bundle> sendRequest(int what, Bundle data) {
        // Ids run 1, 2, 3 and so on within this instance; the int wraps after Integer.MAX_VALUE.
        DataBundleRequest request = new DataBundleRequest(nextId++, what, data);
        if (connection == null || !connection.enqueue(request)) {
            connection = new BoundService(this);
            connection.enqueue(request);
        }
        return request.completer.getTask();
    }
}
