/*
 * Queues each intent together with a PendingTaskCompletion, binds to the service when first
 * needed, and drains the queue into the binder once onServiceConnected delivers it. The queue,
 * binder and binding flag are guarded by this object's monitor, so sendIntent and the
 * ServiceConnection callbacks never interleave. A failed bind or a binder of the wrong type
 * completes every queued task with a null result instead of failing it.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Pair;

import com.google.firebase.messaging.zzf;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Hands intents to the app's own service for an action, over its in-process binding. Each task
 * completes when the service has handled its intent, or at once when the service cannot be bound.
 */
public final class IntentStore implements ServiceConnection {
    public final Context context;
    public final Intent bindIntent;
    /**
     * A FIFO queue of intents not yet handed to the binder, each paired with the completion for
     * its task.
     */
    public final Queue<Pair<Intent, PendingTaskCompletion<Void>>> queue = new ArrayDeque<>();
    public zzf.IntentBinder binder;
    /**
     * True while a bindService call is outstanding, so a second flush does not bind again before
     * onServiceConnected arrives.
     */
    public boolean binding;

    public IntentStore(Context context, String action) {
        this.context = context.getApplicationContext();
        // setPackage limits the bind to a service of this app's own package.
        this.bindIntent = new Intent(action).setPackage(this.context.getPackageName());
    }

    public synchronized Task<Void> sendIntent(Intent intent) {
        PendingTaskCompletion<Void> completion = new PendingTaskCompletion<>();
        queue.add(new Pair<>(intent, completion));
        // The intent goes out at once when a live binder exists; otherwise it waits in the queue
        // until a connection arrives.
        flush();
        return completion.getTask();
    }

    public synchronized void flush() {
        // isBinderAlive covers a binder whose process has died before onServiceDisconnected has
        // arrived; such a binder leads to a new bind instead.
        if (binder != null && binder.isBinderAlive()) {
            while (!queue.isEmpty()) {
                Pair<Intent, PendingTaskCompletion<Void>> item = queue.poll();
                // The pair is taken fresh on each pass of the loop, so each listener completes the
                // task for its own intent; the listener runs on DirectExecutor3.INSTANCE.
                binder.send(item.first).addOnSuccessListener(DirectExecutor3.INSTANCE, task -> item.second.setResult(null));
            }
        } else if (!binding) {
            binding = true;
            if (!context.bindService(bindIntent, this, Context.BIND_AUTO_CREATE)) {
                // When bindService returns false, no connection will come. binding is therefore
                // cleared and the waiting tasks are released right away.
                binding = false;
                drop();
            }
        }
    }

    public synchronized void drop() {
        while (!queue.isEmpty()) {
            queue.poll().second.setResult(null);
        }
    }

    @Override
    public synchronized void onServiceConnected(ComponentName name, IBinder service) {
        // The flag is cleared first, so a later flush may bind again whatever happens below.
        binding = false;
        // A binder of any other type cannot take intents, so the pending tasks are released
        // instead.
        if (!(service instanceof zzf.IntentBinder)) {
            drop();
            return;
        }
        binder = (zzf.IntentBinder) service;
        flush();
    }

    @Override
    public synchronized void onServiceDisconnected(ComponentName name) {
        // With the binder gone, flush starts a new bind.
        binder = null;
        flush();
    }
}
