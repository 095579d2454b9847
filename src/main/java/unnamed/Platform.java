/*
 * Static checks of Build.VERSION.SDK_INT against named API levels, each true on that level and on
 * every later one. isAtLeastApi26 and isAtLeastO test the same level, as do isLaterPlatform and
 * hasWorkChains.
 */
package unnamed;

import android.os.Build;

/** Tests of the running platform's API level. */
public class Platform {

    public static boolean isAtLeastApi20() {
        // KITKAT_WATCH is API level 20.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH;
    }

    public static boolean isAtLeastApi21() {
        // LOLLIPOP is API level 21.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isAtLeastApi26() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isAtLeastN() {
        // N is API level 24.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /** Later than O; FeatureUtil's wear checks need a level above 26, taken here as 28. */
    public static boolean isLaterPlatform() {
        // P is API level 28.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static boolean isBackgroundDetectionSupported() {
        // ICE_CREAM_SANDWICH is API level 14.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /** WorkSource.add(int, String) and getName(int) exist from API 18. */
    public static boolean hasNamedWorkSources() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /** WorkSource chains exist from API 28. */
    public static boolean hasWorkChains() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }
}
