/*
 * Delivers an incoming messaging intent to the app's service and yields a Task carrying an integer
 * code. sendIntent first rewrites a base64 string extra into a byte array extra, then picks one of
 * two routes: running an IntentCallable on the injected executor and chaining an IntentTask after
 * it, or binding through a shared IntentStore. The IntentStore is a process-wide singleton created
 * once under the static lock. Most of the other static methods are one-line wrappers around
 * platform or task calls that these routes are built from.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class IntentProcessor implements IntentSender {
    /**
     * Guards creation of the shared store, so concurrent first calls build only one instance.
     */
    public static final Object lock = new Object();

    /**
     * Null until the first getOrCreateInstance call, then set once and never reset here.
     */
    public static IntentStore instance;

    public final Context context;
    /**
     * Runs the IntentCallable and its IntentTask continuation on the direct-start route.
     */
    public final ExecutorService executor;

    public IntentProcessor(Context context, ExecutorService executorService) {
        this.context = context;
        this.executor = executorService;
    }

    @Override
    public Task<Integer> sendIntent(Intent intent) {
        // True only when the device runs O or later and the app also targets O or later; either
        // one alone leaves the direct-start route open.
        Boolean isOreoAndAbove = false;

        // A base64 payload is decoded into the byte extra rawData and its string form is removed,
        // so receivers see only the bytes; an intent without the extra passes through unchanged.
        String minified = getStringExtraValue(intent, "gcm.rawData64");
        if (minified != null) {
            putExtraBytes(intent, "rawData", decodeBase64(minified, Base64.DEFAULT));
            removeExtra(intent, "gcm.rawData64");
        }

        Context context = this.context;
        if (isOreoOrLater() && getApplicationInfo(context).targetSdkVersion >= Build.VERSION_CODES.O) {
            isOreoAndAbove = true;
        }

        // Nonzero only when FLAG_RECEIVER_FOREGROUND is set on the intent.
        boolean hasFlags = (getIntentFlags(intent) & Intent.FLAG_RECEIVER_FOREGROUND) != 0;
        // A foreground-flagged intent keeps the direct-start route even under O rules. Example: an
        // app targeting API 25 on an O device gives isOreoAndAbove false and takes the executor
        // route, while an app targeting O without the flag goes to bindServiceFallback.
        if (!isOreoAndAbove || hasFlags) {
            // IntentCallable runs first on the executor; IntentTask then gets its finished task on
            // the same executor and supplies the Task that is returned.
            return continueWithTaskOn(callOnExecutor(this.executor, new IntentCallable(context, intent)),
                    this.executor, new IntentTask(context, intent));
        } else {
            return bindServiceFallback(context, intent);
        }
    }

    // Falls back to binding the service when starting it returned 402, then answers 403
    public static final Task retryOnServiceUnavailable(Context context, Intent intent, Task task) {
        // The result is read directly and unboxed, so the task should already be complete with a
        // non-null Integer. Any other code, or any code before O, returns the original task
        // unchanged.
        if (isAndroidOAndAbove() && unboxInt((Integer) getTaskResult(task)) == 402) {
            // The retry's own outcome is discarded, because getForbiddenCode maps whatever it
            // finishes with to 403.
            return continueWithForRetry(bindServiceForRetry(context, intent),
                    getBackgroundExecutor(),
                    IntentProcessor::getForbiddenCode);
        }

        return task;
    }

    public static IntentStore getOrCreateInstance(Context context, String action) {
        synchronized (lock) {
            // The action is used only by the first call; later calls return the existing store
            // whatever action they pass.
            if (instance == null) {
                instance = new IntentStore(context, action);
            }
            return instance;
        }
    }

    public static final Integer startServiceForResult(Context context, Intent intent) {
        // Starts the service synchronously through the ServiceConnector singleton and boxes its
        // int result.
        return toIntegerBoxed(getIntentResult(getServiceInstance(), context, intent));
    }

    public static Task<Integer> bindToService(Context context, Intent intent) {
        // Logging is skipped unless the tag is loggable at DEBUG.
        if (isLoggable("FirebaseInstanceId", Log.DEBUG)) {
            logDebug("FirebaseInstanceId", "Binding to service");
        }
        // The store's task is mapped through FailureCodeContinuation.INSTANCE on the executor from
        // getDefaultExecutor.
        return continueWithOn(
                sendIntentToStore(getStoreInstance(context, "com.google.firebase.MESSAGING_EVENT"), intent),
                getDefaultExecutor(),
                FailureCodeContinuation.INSTANCE);
    }

    // boolean check for oreo
    public static boolean isOreoOrLater() {
        return Platform.isAtLeastO();
    }

    public static int logDebug(String tag, String message) {
        return Log.d(tag, message);
    }

    // task.getResult()
    public static Object getTaskResult(Task task) {
        return task.getResult();
    }

    public static Integer toIntegerValue(int value) {
        return value;
    }

    public static ApplicationInfo getApplicationInfo(Context context) {
        return context.getApplicationInfo();
    }

    // put extra byte array into messaging intent
    public static Intent putExtraBytes(Intent intent, String key, byte[] arr) {
        return intent.putExtra(key, arr);
    }

    public static byte[] decodeBase64(String string, int i) {
        return Base64.decode(string, i);
    }

    public static void removeExtra(Intent intent, String key) {
        intent.removeExtra(key);
    }

    public static boolean isAndroidOAndAbove() {
        return Platform.isAtLeastO();
    }

    public static int getIntentResult(ServiceConnector connector, Context context, Intent intent) {
        return connector.startService(context, intent);
    }

    public static int unboxInt(Integer i) {
        return i;
    }

    public static String getStringExtraValue(Intent intent, String key) {
        return intent.getStringExtra(key);
    }

    public static boolean isLoggable(String tag, int level) {
        return Log.isLoggable(tag, level);
    }

    // used while retrying service connection
    public static Executor getBackgroundExecutor() {
        // Returns the same executor as getDefaultExecutor.
        return DirectExecutorProvider.getExecutor();
    }

    public static int getIntentFlags(Intent intent) {
        return intent.getFlags();
    }

    public static Task continueWithForRetry(Task task, Executor executor, Continuation otherContinuation) {
        return task.continueWith(executor, otherContinuation);
    }

    // entry point from sendIntent()
    public static Task continueWithTaskOn(Task task, Executor executor, Continuation otherContinuation) {
        return task.continueWithTask(executor, otherContinuation);
    }

    // sendIntent() invoked on async executor
    public static Task callOnExecutor(Executor executor, Callable callable) {
        return Tasks.callAsync(executor, callable);
    }

    // retry send intent
    public static Task bindServiceForRetry(Context context, Intent intent) {
        return bindToService(context, intent);
    }

    // fallback on sendIntent()
    public static Task bindServiceFallback(Context context, Intent intent) {
        return bindToService(context, intent);
    }

    public static IntentStore getStoreInstance(Context context, String action) {
        return getOrCreateInstance(context, action);
    }

    public static Task continueWithOn(Task task, Executor executor, Continuation otherContinuation) {
        return task.continueWith(executor, otherContinuation);
    }

    public static ServiceConnector getServiceInstance() {
        return ServiceConnector.getInstance();
    }

    public static Integer toIntegerFromInt(int i) {
        return i;
    }

    public static Executor getDefaultExecutor() {
        return DirectExecutorProvider.getExecutor();
    }

    public static Integer toIntegerBoxed(int i) {
        return i;
    }

    /**
     * Ignores the task, even a failed one, and always yields 403.
     */
    public static final Integer getForbiddenCode(Task task) {
        return toIntegerFromInt(403);
    }

    public static Task sendIntentToStore(IntentStore intentStore, Intent intent) {
        return intentStore.sendIntent(intent);
    }

    /**
     * Ignores the task and always yields -1.
     */
    public static final Integer getFailureCode(Task task) {
        return toIntegerValue(-1);
    }
}
