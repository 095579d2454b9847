package com.google.firebase.iid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.IntentProcessor;
import unnamed.IntentResultHandler;
import unnamed.Task;

/**
 * Stand-in for Firebase's receiver of Play services' message broadcasts: hands each to the app's
 * messaging service through IntentProcessor and finishes the broadcast when it is handled.
 */
public class FirebaseInstanceIdReceiver extends BroadcastReceiver {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Asked before goAsync, which takes the broadcast's state from the receiver.
        boolean ordered = isOrderedBroadcast();
        PendingResult result = goAsync();
        new IntentProcessor(context.getApplicationContext(), executor).sendIntent(intent)
                .addOnSuccessListener(executor, new IntentResultHandler(ordered, result));
    }

    /** An ordered broadcast gets the service's result code, or 500 when handing it on failed. */
    public static void a(boolean ordered, PendingResult result, Task task) {
        if (ordered) {
            result.setResultCode(task.isSuccessful() ? (Integer) task.getResult() : 500);
        }
        result.finish();
    }
}
