package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class FragmentFactory {
    public abstract View findView(int i);

    public abstract boolean hasView();

    /**
     * By default this creates the fragment by class name through the static helper. Override it to
     * construct fragments differently.
     */
    public Fragment instantiate(Context context, String str, Bundle args) {
        return instantiateFragment(context, str, args);
    }

    public static Fragment instantiateFragment(Context context, String str, Bundle args) {
        return Fragment.instantiate(context, str, args);
    }
}
