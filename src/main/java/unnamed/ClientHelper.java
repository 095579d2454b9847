/*
 * Thin wrapper that passes package lookups and permission checks straight to the PackageManager of
 * the context it was built with.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Package queries through the context's PackageManager; ClientHolder keeps one per process.
 */
public class ClientHelper {
    public final Context context;

    public ClientHelper(Context context) {
        this.context = context;
    }

    /**
     * Throws NameNotFoundException when the package is not installed, as PackageManager does;
     * nothing is caught here.
     */
    public PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }

    public ApplicationInfo getApplicationInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    public int checkPermission(String permission, String packageName) {
        // Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for the named package.
        return context.getPackageManager().checkPermission(permission, packageName);
    }
}
