/*
 * Declares abstract view lookup for subclasses and creates fragments by class name, passing the
 * context, class name and argument bundle straight to Fragment.instantiate.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class FragmentFactory {
    public abstract View findView(int id);

    public abstract boolean hasView();

    public Fragment instantiate(Context context, String className, Bundle args) {
        return instantiateFragment(context, className, args);
    }

    public static Fragment instantiateFragment(Context context, String className, Bundle args) {
        return Fragment.instantiate(context, className, args);
    }
}
