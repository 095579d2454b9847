/*
 * Robolectric tests of the RootChecker plugin and its Root checks. One test installs a
 * root-manager package and expects the plugin's rooted answer. The other expects every check to
 * report false on the emulated device, both with and without package and activity managers.
 */
package com.ey.rootchecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.ey.eyinteractpayroll.MainActivity;

import org.apache.cordova.engine.Bridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class RootCheckerTest {

    @Test
    public void aRootManagerAppAnswersTheRootedText() {
        PackageInfo magisk = new PackageInfo();
        magisk.packageName = "com.topjohnwu.magisk";
        magisk.applicationInfo = new ApplicationInfo();
        magisk.applicationInfo.packageName = magisk.packageName;
        // Installed into Robolectric's package manager before the bridge call, so the check can
        // find it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(magisk);
        Bridge bridge = Bridge.of(Robolectric.buildActivity(MainActivity.class).setup().get());

        // The action name and the expected payload both come from StringDecoder, not from
        // literals.
        bridge.exec("RootChecker", StringDecoder.decode(-7748457732904595374L), "RootChecker1", "[]");

        Bridge.Result result = bridge.await("RootChecker1");
        assertTrue(result.success);
        assertEquals(StringDecoder.decode(-7748457831688843182L), result.payload);
    }

    @Test
    public void everyCheckIsFalseOnACleanDeviceWithOrWithoutItsManagers() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Root withManagers = new Root(context.getPackageManager(),
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE), context);
        // Null managers make each check run without package or activity manager access.
        Root withoutManagers = new Root(null, null, context);

        // Covers the 25 methods checkA through checkY, each found by name and called by
        // reflection.
        for (char check = 'A'; check <= 'Y'; check++) {
            assertFalse("check" + check, (Boolean) Root.class.getMethod("check" + check).invoke(withManagers));
            assertFalse("check" + check, (Boolean) Root.class.getMethod("check" + check).invoke(withoutManagers));
        }
    }
}
