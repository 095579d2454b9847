/*
 * Forwards an activity's lifecycle to observers through a headless platform fragment attached to
 * that activity. injectIfNeeded adds one instance under a fixed tag. After that, each lifecycle
 * override calls super, notifies the LifecycleCallbacks in the callbacks field for the created,
 * started and resumed steps, and passes the matching Lifecycle.Event to dispatchEvent.
 * dispatchEvent sends the event to the payload observer if the activity is a PayloadSource;
 * otherwise it sends it to the activity's Lifecycle, when that Lifecycle is also a
 * LifecycleObserver.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public class ReportFragment extends Fragment {
    /**
     * The fixed tag lets injectIfNeeded find an instance already attached to the activity's
     * fragment manager, so repeated calls reuse it instead of adding more.
     */
    private static final String REPORT_FRAGMENT_TAG = "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag";
    /**
     * Assigned from outside and may be null, in which case the created, started and resumed
     * notifications are skipped; onDestroy clears it.
     */
    public LifecycleCallbacks callbacks;

    /**
     * Only the created, started and resumed transitions have hooks here; pause, stop and destroy
     * reach observers only through dispatchEvent.
     */
    public interface LifecycleCallbacks {
        void onCreated();

        void onResumed();

        void onStarted();
    }

    public static void injectIfNeeded(Activity activity) {
        FragmentManager manager = fragmentManagerOf(activity);
        // Attach a headless fragment once per activity so its lifecycle callbacks can be forwarded.
        if (findFragmentByTag(manager, REPORT_FRAGMENT_TAG) == null) {
            FragmentTransaction transaction = startTransaction(manager);
            FragmentTransaction added = addFragment(transaction, new ReportFragment(), REPORT_FRAGMENT_TAG);
            commitTransaction(added);
            // commit only schedules the add, so running pending transactions now attaches the
            // fragment immediately and a second call right after finds it by tag rather than
            // adding another.
            executePending(manager);
        }
    }

    /**
     * A PayloadSource activity takes precedence even if it is also a LifecycleOwner. If the
     * fragment is detached, getActivity returns null, both instanceof checks fail and the event is
     * dropped; the same happens when the Lifecycle is not a LifecycleObserver.
     */
    public final void dispatchEvent(Lifecycle.Event event) {
        Activity activity = activityOf(this);
        if (activity instanceof PayloadSource) {
            dispatchToObserver(getObserver((PayloadSource) activity), event);
        } else if (activity instanceof LifecycleOwner) {
            Lifecycle lifecycle = getLifecycle((LifecycleOwner) activity);
            if (lifecycle instanceof LifecycleObserver) {
                dispatchToLegacyObserver((LifecycleObserver) lifecycle, event);
            }
        }
    }

    /**
     * These null checks make the callbacks optional; with no listener assigned, the lifecycle
     * overrides still dispatch their events.
     */
    public final void dispatchCreated(LifecycleCallbacks callbacks) {
        if (callbacks != null) {
            notifyCreated(callbacks);
        }
    }

    public final void dispatchResumed(LifecycleCallbacks callbacks) {
        if (callbacks != null) {
            notifyResumed(callbacks);
        }
    }

    public final void dispatchStarted(LifecycleCallbacks callbacks) {
        if (callbacks != null) {
            notifyStarted(callbacks);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Callbacks are notified before the ON_CREATE event is dispatched; onStart and onResume
        // keep this same order.
        invokeCreated(this, this.callbacks);
        dispatchOnCreate(this, Lifecycle.Event.ON_CREATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ON_DESTROY event goes out first, then the listener reference is dropped so the
        // fragment no longer holds it.
        dispatchOnDestroy(this, Lifecycle.Event.ON_DESTROY);
        this.callbacks = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchOnPause(this, Lifecycle.Event.ON_PAUSE);
    }

    @Override
    public void onResume() {
        super.onResume();
        invokeResumed(this, this.callbacks);
        dispatchOnResume(this, Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onStart() {
        super.onStart();
        invokeStarted(this, this.callbacks);
        dispatchOnStart(this, Lifecycle.Event.ON_START);
    }

    @Override
    public void onStop() {
        super.onStop();
        dispatchOnStop(this, Lifecycle.Event.ON_STOP);
    }

    /**
     * The static helpers from here down each perform a single call; every dispatchOn method
     * funnels into dispatchEvent with the event it is given.
     */
    public static void dispatchOnPause(ReportFragment fragment, Lifecycle.Event event) {
        fragment.dispatchEvent(event);
    }

    public static FragmentTransaction addFragment(FragmentTransaction transaction, Fragment fragment, String tag) {
        return transaction.add(fragment, tag);
    }

    public static void dispatchToObserver(LifecycleObserver observer, Lifecycle.Event event) {
        observer.handleEvent(event);
    }

    public static void notifyResumed(LifecycleCallbacks callbacks) {
        callbacks.onResumed();
    }

    public static void dispatchOnCreate(ReportFragment fragment, Lifecycle.Event event) {
        fragment.dispatchEvent(event);
    }

    public static Lifecycle getLifecycle(LifecycleOwner owner) {
        return owner.getLifecycle();
    }

    public static FragmentTransaction startTransaction(FragmentManager manager) {
        return manager.beginTransaction();
    }

    /**
     * The invoke helpers route through the instance dispatch methods so the null check on
     * callbacks always applies.
     */
    public static void invokeCreated(ReportFragment fragment, LifecycleCallbacks callbacks) {
        fragment.dispatchCreated(callbacks);
    }

    public static Fragment findFragmentByTag(FragmentManager manager, String tag) {
        return manager.findFragmentByTag(tag);
    }

    public static void notifyCreated(LifecycleCallbacks callbacks) {
        callbacks.onCreated();
    }

    public static int commitTransaction(FragmentTransaction transaction) {
        return transaction.commit();
    }

    public static void notifyStarted(LifecycleCallbacks callbacks) {
        callbacks.onStarted();
    }

    public static FragmentManager fragmentManagerOf(Activity activity) {
        return activity.getFragmentManager();
    }

    public static void dispatchOnStart(ReportFragment fragment, Lifecycle.Event event) {
        fragment.dispatchEvent(event);
    }

    public static void dispatchOnDestroy(ReportFragment fragment, Lifecycle.Event event) {
        fragment.dispatchEvent(event);
    }

    public static void invokeResumed(ReportFragment fragment, LifecycleCallbacks callbacks) {
        fragment.dispatchResumed(callbacks);
    }

    public static void dispatchOnResume(ReportFragment fragment, Lifecycle.Event event) {
        fragment.dispatchEvent(event);
    }

    public static Activity activityOf(Fragment fragment) {
        return fragment.getActivity();
    }

    public static void invokeStarted(ReportFragment fragment, LifecycleCallbacks callbacks) {
        fragment.dispatchStarted(callbacks);
    }

    /**
     * Makes the same handleEvent call as dispatchToObserver; dispatchEvent uses it for the
     * Lifecycle path, not the payload path.
     */
    public static void dispatchToLegacyObserver(LifecycleObserver observer, Lifecycle.Event event) {
        observer.handleEvent(event);
    }

    /**
     * Returns whether any pending transactions were run; injectIfNeeded ignores this result and
     * relies only on the side effect.
     */
    public static boolean executePending(FragmentManager manager) {
        return manager.executePendingTransactions();
    }

    public static LifecycleObserver getObserver(PayloadSource source) {
        return source.getPayload();
    }

    public static void dispatchOnStop(ReportFragment fragment, Lifecycle.Event event) {
        fragment.dispatchEvent(event);
    }
}
