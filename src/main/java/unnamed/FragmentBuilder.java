/*
 * Declares a fragment builder that exposes a container id and a transition, with chainable
 * add-by-tag and remove calls.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public abstract class FragmentBuilder {

    public abstract int getContainerId();

    public abstract int getTransition();

    public abstract FragmentBuilder addFragment(Fragment fragment, String tag);

    public abstract FragmentBuilder removeFragment(Fragment fragment);
}
