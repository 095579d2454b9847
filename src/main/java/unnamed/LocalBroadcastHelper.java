package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * androidx's LocalBroadcastManager for the sending side; LocalBroadcastManager is the same manager
 * for the receiving side, so a broadcast sent here reaches the receivers registered there.
 */
public final class LocalBroadcastHelper {

    private final androidx.localbroadcastmanager.content.LocalBroadcastManager manager;

    private LocalBroadcastHelper(Context context) {
        manager = androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context);
    }

    public static LocalBroadcastHelper getInstance(Context context) {
        return new LocalBroadcastHelper(context);
    }

    public boolean sendBroadcast(Intent intent) {
        return manager.sendBroadcast(intent);
    }
}
