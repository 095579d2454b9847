package unnamed;

import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.fragment.app.Fragment;

/**
 * Forwards the animation end to the wrapped listener. It then posts the fragment update to the
 * container instead of running it inside the animation callback.
 */
public class AnimationEndListener extends FragmentHostManager.AnimationListenerWrapper {
    public final FragmentHostManager owner;
    public final ViewGroup container;
    public final Fragment fragment;

    public AnimationEndListener(FragmentHostManager owner, Animation.AnimationListener listener, ViewGroup container, Fragment fragment) {
        super(listener);
        this.owner = owner;
        this.container = container;
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        // post queues the runnable on the container's message loop, so the update runs on a later
        // pass. The boolean result is ignored.
        postRunnable(container, new AnimationEndRunnable(this));
    }

    public static boolean postRunnable(ViewGroup group, Runnable runnable) {
        return group.post(runnable);
    }
}
