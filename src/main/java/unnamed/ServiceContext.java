/*
 * Pairs a Context with the PreferenceStore read for it; both are fixed at construction.
 */
package unnamed;

import android.content.Context;

/**
 * The app object: its Context and its Firebase options.
 */
public class ServiceContext {
    public final Context context;
    public final PreferenceStore preferenceStore;

    public ServiceContext(Context context, PreferenceStore preferenceStore) {
        this.context = context;
        this.preferenceStore = preferenceStore;
    }

    public Context getContext() {
        return context;
    }

    public PreferenceStore getPreferenceStore() {
        return preferenceStore;
    }

    public static Manager buildManager(ServiceContext app, Context context) {
        // Returns a new Manager on every call.
        return new Manager();
    }
}
