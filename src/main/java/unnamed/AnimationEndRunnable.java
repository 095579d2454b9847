package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Runs after the exit animation ends. It acts only while getView still returns non-null. It passes
 * null to setFragmentView and then asks the owner to update the fragment with zero transit and
 * style and keepActive false.
 */
public class AnimationEndRunnable implements Runnable {
    public final AnimationEndListener listener;

    public AnimationEndRunnable(AnimationEndListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // When getView returns null, the whole step is skipped.
        if (getView(listener.fragment) != null) {
            setFragmentView(listener.fragment, null);
            AnimationEndListener listener = this.listener;
            FragmentHostManager owner = listener.owner;
            Fragment fragment = listener.fragment;
            applyTransition(owner, fragment, getAnimationStyle(fragment), 0, 0, false);
        }
    }

    public static void setFragmentView(Fragment fragment, View view) {
        fragment.R0(view);
    }

    public static void applyTransition(FragmentHostManager owner, Fragment fragment, int animation_style, int transit, int transitionStyle, boolean keepActive) {
        owner.updateFragment(fragment, animation_style, transit, transitionStyle, keepActive);
    }

    public static View getView(Fragment fragment) {
        return fragment.j();
    }

    public static int getAnimationStyle(Fragment fragment) {
        return fragment.B();
    }
}
