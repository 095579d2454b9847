/*
 * Keeps a broadcast's ordered flag and pending result, and when a Task completes hands both, with
 * the task, to FirebaseInstanceIdReceiver's static helper. finishReceiver makes that same call
 * without needing an instance.
 */
package unnamed;

import android.content.BroadcastReceiver;

import com.google.firebase.iid.FirebaseInstanceIdReceiver;

public final class IntentResultHandler implements CompletionListener {
    public final boolean ordered;
    public final BroadcastReceiver.PendingResult pendingResult;

    public IntentResultHandler(boolean ordered, BroadcastReceiver.PendingResult pendingResult) {
        this.ordered = ordered;
        this.pendingResult = pendingResult;
    }

    public static void finishReceiver(boolean ordered, BroadcastReceiver.PendingResult result, Task task) {
        FirebaseInstanceIdReceiver.a(ordered, result, task);
    }

    @Override
    public final void onComplete(Task task) {
        FirebaseInstanceIdReceiver.a(this.ordered, this.pendingResult, task);
    }

}
