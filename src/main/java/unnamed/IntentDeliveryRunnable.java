package unnamed;

import android.content.Intent;

import com.google.firebase.messaging.zzf;

public final class IntentDeliveryRunnable implements Runnable {
    public final zzf service;
    public final Intent intent;
    public final PendingTaskCompletion taskSource;

    public IntentDeliveryRunnable(zzf service, Intent intent, PendingTaskCompletion taskSourceImpl) {
        this.service = service;
        this.intent = intent;
        this.taskSource = taskSourceImpl;
    }

    @Override
    public final void run() {
        zzf deliveryService = this.service;
        Intent deliveredIntent = this.intent;
        PendingTaskCompletion source = this.taskSource;

        // The result is set in finally so waiters always complete with null, even when the call
        // throws. The exception still propagates from run.
        try {
            deliveryService.d(deliveredIntent);
        } finally {
            source.setResult(null);
        }

    }
}
