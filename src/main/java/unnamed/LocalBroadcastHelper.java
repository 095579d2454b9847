package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * The app's in-process broadcasts, through androidx's LocalBroadcastManager.
 */
public final class LocalBroadcastHelper {
    public final LocalBroadcastManager manager;

    public LocalBroadcastHelper(LocalBroadcastManager manager) {
        this.manager = manager;
    }

    public static LocalBroadcastHelper getInstance(Context context) {
        return new LocalBroadcastHelper(LocalBroadcastManager.getInstance(context));
    }

    public boolean sendBroadcast(Intent intent) {
        return manager.sendBroadcast(intent);
    }
}
