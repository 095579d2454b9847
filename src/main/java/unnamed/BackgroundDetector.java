/*
 * Keeps one process-wide tri-state foreground flag. It is null until first learned, then set true
 * when an activity is created or resumed and false on the UI-hidden trim signal. initialize must
 * be called with the Application before lifecycle events can arrive; later calls do nothing.
 * Listeners hear only real changes, and are called outside the lock.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows whether the app is in the foreground (an activity is shown) and tells its listeners
 * when that changes.
 */
public final class BackgroundDetector implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {
    private static final BackgroundDetector INSTANCE = new BackgroundDetector();
    private final List<ForegroundCallback> listeners = new ArrayList<>();
    /**
     * Null means unknown; readBackgroundState treats unknown as foreground unless it probes.
     */
    private Boolean foreground;
    private boolean initialized;

    public static BackgroundDetector getInstance() {
        return INSTANCE;
    }

    public static void initialize(Application application) {
        synchronized (INSTANCE) {
            // Checked under the INSTANCE lock, so two racing calls register the callbacks only
            // once.
            if (!INSTANCE.initialized) {
                application.registerActivityLifecycleCallbacks(INSTANCE);
                application.registerComponentCallbacks(INSTANCE);
                INSTANCE.initialized = true;
            }
        }
    }

    public synchronized void addListener(ForegroundCallback listener) {
        listeners.add(listener);
    }

    /** Whether the app is in the foreground; when not yet known and probeNow, asks the system. */
    public synchronized boolean readBackgroundState(boolean probeNow) {
        // The probe runs only while the state is unknown; once set, the cached value is returned.
        // IMPORTANCE_FOREGROUND and any lower importance value count as foreground.
        if (foreground == null && probeNow) {
            ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(info);
            foreground = info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        }
        // Returns true for foreground, and also for unknown when probeNow is false.
        return foreground == null || foreground;
    }

    private void setForeground(boolean now) {
        List<ForegroundCallback> told;
        synchronized (this) {
            // Repeat values are dropped, so two resumes in a row notify once. The first value
            // after unknown always notifies.
            if (foreground != null && foreground == now) return;
            foreground = now;
            // Listeners are copied here and called after the lock is released. A listener can
            // therefore call addListener or readBackgroundState without blocking on this lock or
            // changing the list being walked.
            told = new ArrayList<>(listeners);
        }
        for (ForegroundCallback listener : told) {
            listener.onForegroundChanged(now);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        setForeground(true);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        setForeground(true);
    }

    @Override
    public void onTrimMemory(int level) {
        if (level == TRIM_MEMORY_UI_HIDDEN) setForeground(false);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }
}
