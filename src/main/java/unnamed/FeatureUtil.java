/*
 * Answers device-type questions from PackageManager system features and keeps each answer in a
 * static Boolean, where null means not yet computed. The Context passed on the first call decides
 * the cached value for every later call. isWearCompatible combines the watch and cn.google checks
 * with platform version gates.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;

public final class FeatureUtil {
    public static Boolean watchDevice;
    public static Boolean cnGoogleDevice;
    public static Boolean iotDevice;

    @TargetApi(20)
    public static boolean isWatchDevice(Context context) {
        if (watchDevice == null) {
            // When Platform.isAtLeastApi20() is false, the feature query is skipped and false is
            // cached.
            watchDevice = Boolean.valueOf(Platform.isAtLeastApi20() && hasWatchFeature(context.getPackageManager(), "android.hardware.type.watch"));
        }
        return watchDevice.booleanValue();
    }

    @TargetApi(26)
    public static boolean isWearCompatible(Context context) {
        if (!checkWatchDevice(context)) {
            return false;
        }
        boolean atLeastApi26 = Platform.isAtLeastApi26();
        // Worked cases: a non-watch returns false at once. A watch where isAtLeastApi26 is false
        // returns true. A watch where it is true returns true only if the cn.google feature is
        // present and Platform.isLaterPlatform() is false.
        return !atLeastApi26 || (checkCnGoogleDevice(context) && !Platform.isLaterPlatform());
    }

    @TargetApi(21)
    public static boolean isCnGoogleDevice(Context context) {
        if (cnGoogleDevice == null) {
            cnGoogleDevice = Boolean.valueOf(Platform.isAtLeastApi21() && hasCnFeature(context.getPackageManager(), "cn.google"));
        }
        return cnGoogleDevice.booleanValue();
    }

    public static boolean isIotOrEmbeddedDevice(Context context) {
        if (iotDevice == null) {
            // Either feature is enough, and the embedded query runs only when the iot feature is
            // absent.
            iotDevice = Boolean.valueOf(hasIotFeature(context.getPackageManager(), "android.hardware.type.iot") || hasEmbeddedFeature(context.getPackageManager(), "android.hardware.type.embedded"));
        }
        return iotDevice.booleanValue();
    }

    public static boolean hasWatchFeature(PackageManager packageManager, String str) {
        return packageManager.hasSystemFeature(str);
    }

    public static boolean hasIotFeature(PackageManager packageManager, String str) {
        return packageManager.hasSystemFeature(str);
    }

    public static boolean hasEmbeddedFeature(PackageManager packageManager, String str) {
        return packageManager.hasSystemFeature(str);
    }

    public static boolean hasCnFeature(PackageManager packageManager, String str) {
        return packageManager.hasSystemFeature(str);
    }

    public static boolean checkWatchDevice(Context context) {
        return isWatchDevice(context);
    }

    public static boolean checkCnGoogleDevice(Context context) {
        return isCnGoogleDevice(context);
    }
}
