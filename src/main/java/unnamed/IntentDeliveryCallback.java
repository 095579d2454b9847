/*
 * Completion listener holding a service and an Intent; when a task completes it calls b on the
 * service with the intent and that task.
 */
package unnamed;

import android.content.Intent;

import com.google.firebase.messaging.zzf;

public final class IntentDeliveryCallback implements CompletionListener {
    public final zzf service;
    public final Intent intent;

    public IntentDeliveryCallback(zzf service, Intent intent) {
        this.service = service;
        this.intent = intent;
    }

    @Override
    public final void onComplete(Task task) {
        service.b(intent, task);
    }
}
