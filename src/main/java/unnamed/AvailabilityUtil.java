/*
 * Reads the Play services package through PackageManager and maps its state to the numeric codes
 * that getErrorString names and isUserRecoverableError classifies. checkAvailability yields the
 * code, and isUpdating then asks whether a failing code is temporary.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;

/**
 * Checks the installed Google Play services package against the version this client needs.
 */
public final class AvailabilityUtil {
    /**
     * The lowest Play services version code this client asks for. Nothing in the app names one, so
     * any installed version is enough.
     */
    public static final int VERSION_CODE = 1;
    public static final String PACKAGE = "com.google.android.gms";

    public static boolean isUserRecoverableError(int errorCode) {
        // Codes 1, 2, 3 and 9 count as fixable by the user; 0, 6, 18 and any other code do not.
        return errorCode == 1 || errorCode == 2 || errorCode == 3 || errorCode == 9;
    }

    public static String getErrorString(int errorCode) {
        switch (errorCode) {
            case 0: return "SUCCESS";
            case 1: return "SERVICE_MISSING";
            case 2: return "SERVICE_VERSION_UPDATE_REQUIRED";
            case 3: return "SERVICE_DISABLED";
            case 6: return "RESOLUTION_REQUIRED";
            case 9: return "SERVICE_INVALID";
            case 18: return "SERVICE_UPDATING";
            // Unlisted codes keep their number, so 7 reads UNKNOWN_ERROR_CODE(7).
            default: return "UNKNOWN_ERROR_CODE(" + errorCode + ")";
        }
    }

    /** 0 when usable; 1 when not installed, 2 when older than minApkVersion, 3 when disabled. */
    public static int checkAvailability(Context context, int minApkVersion) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
        // For example, an installed versionCode of 5 against minApkVersion 1 passes here, then
        // gives 0 unless the app is disabled.
        if (info.versionCode < minApkVersion) {
            return 2;
        }
        // A missing applicationInfo is treated as enabled and gives 0.
        return info.applicationInfo != null && !info.applicationInfo.enabled ? 3 : 0;
    }

    /** True for code 18, and for a missing package that the installer is installing now. */
    public static boolean isUpdating(Context context, int errorCode) {
        if (errorCode == 18) {
            return true;
        }
        if (errorCode == 1) {
            // Scans every installer session on the device. Any session for the Play services
            // package counts, whatever its progress.
            for (PackageInstaller.SessionInfo session : context.getPackageManager().getPackageInstaller().getAllSessions()) {
                if (PACKAGE.equals(session.getAppPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
