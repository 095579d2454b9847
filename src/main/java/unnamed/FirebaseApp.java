/*
 * Keeps one process-wide FirebaseApp, a ServiceContext built from the application Context and a
 * PreferenceStore read from its resources. initializeApp creates it on the first call, while
 * getInstance only reads it, so initializeApp must run first in the process.
 */
package unnamed;

import android.content.Context;

/**
 * The default app, made once from the application's Context when the app starts
 * (FirebaseInitProvider).
 */
public class FirebaseApp extends ServiceContext {
    public static FirebaseApp instance;

    public FirebaseApp(Context context, PreferenceStore preferenceStore) {
        super(context, preferenceStore);
    }

    /**
     * Synchronized on the class, so concurrent first calls create only one instance; later calls
     * return that instance and ignore their own context.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            // The application Context is used rather than the caller's, so the shared instance
            // does not hold an Activity.
            Context app = context.getApplicationContext();
            instance = new FirebaseApp(app, PreferenceStore.fromResources(app));
        }
        return instance;
    }

    /**
     * This method never creates the instance; it throws until initializeApp has run in this
     * process.
     */
    public static FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        }
        return instance;
    }
}
