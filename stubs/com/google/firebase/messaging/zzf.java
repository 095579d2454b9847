package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.DirectExecutor3;
import unnamed.IntentDeliveryCallback;
import unnamed.IntentDeliveryRunnable;
import unnamed.PendingTaskCompletion;
import unnamed.ServiceConnector;
import unnamed.Task;

/**
 * Stand-in for Firebase's intent service base: each intent, started or handed over the in-process
 * binder, is handled by d on one background thread; the service stops when none is left.
 */
public abstract class zzf extends Service {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public int running;
    public int lastStartId;

    public abstract void d(Intent intent);

    /**
     * Every intent goes to the background thread; Firebase's intent service base first offers each
     * to handleIntentOnMainThread and finishes at once when that returns true.
     */
    public Task<Void> process(Intent intent) {
        synchronized (this) {
            running++;
        }
        PendingTaskCompletion<Void> source = new PendingTaskCompletion<>();
        executor.execute(new IntentDeliveryRunnable(this, intent, source));
        source.getTask().addOnSuccessListener(DirectExecutor3.INSTANCE, new IntentDeliveryCallback(this, intent));
        return source.getTask();
    }

    public void b(Intent intent, Task task) {
        synchronized (this) {
            running--;
            if (running == 0 && lastStartId != 0) {
                stopSelfResult(lastStartId);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        synchronized (this) {
            lastStartId = startId;
        }
        Intent queued = ServiceConnector.getInstance().intents.poll();
        if (queued != null) {
            process(queued);
        } else {
            synchronized (this) {
                if (running == 0) {
                    stopSelfResult(startId);
                }
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new IntentBinder();
    }

    /** The binder that IntentStore hands intents to, within the app's own process. */
    public class IntentBinder extends Binder {
        public Task<Void> send(Intent intent) {
            return process(intent);
        }
    }
}
