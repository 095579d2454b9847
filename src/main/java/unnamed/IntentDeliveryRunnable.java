/*
 * Passes the intent to a call on the held service object, then completes the pending task with
 * null, even when that call throws.
 */
package unnamed;

import android.content.Intent;

import com.google.firebase.messaging.zzf;

public final class IntentDeliveryRunnable implements Runnable {
    public final zzf service;
    public final Intent intent;
    public final PendingTaskCompletion taskSource;

    public IntentDeliveryRunnable(zzf service, Intent intent, PendingTaskCompletion taskSource) {
        this.service = service;
        this.intent = intent;
        this.taskSource = taskSource;
    }

    @Override
    public final void run() {
        try {
            service.d(intent);
        } finally {
            // In a finally block, so the task completes before any exception from the service call
            // propagates to the caller.
            taskSource.setResult(null);
        }

    }
}
