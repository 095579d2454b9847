package unnamed;

import android.os.Build;

/** Tests of the running platform's API level. */
public class Platform {

    public static boolean isAtLeastApi20() {
        return Build.VERSION.SDK_INT >= 20;
    }

    public static boolean isAtLeastApi21() {
        return Build.VERSION.SDK_INT >= 21;
    }

    public static boolean isAtLeastApi26() {
        return Build.VERSION.SDK_INT >= 26;
    }

    public static boolean isAtLeastN() {
        return Build.VERSION.SDK_INT >= 24;
    }

    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= 26;
    }

    /** Later than O; FeatureUtil's wear checks need a level above 26, taken here as 28. */
    public static boolean isLaterPlatform() {
        return Build.VERSION.SDK_INT >= 28;
    }

    public static boolean isBackgroundDetectionSupported() {
        return Build.VERSION.SDK_INT >= 14;
    }

    /** WorkSource.add(int, String) and getName(int) exist from API 18. */
    public static boolean hasNamedWorkSources() {
        return Build.VERSION.SDK_INT >= 18;
    }

    /** WorkSource chains exist from API 28. */
    public static boolean hasWorkChains() {
        return Build.VERSION.SDK_INT >= 28;
    }
}
