/*
 * Answers one root question per public method, each from a single source: a package lookup through
 * the held PackageManager, a scan of the ActivityManager's running-process list, or a File
 * existence test on a fixed path. The managers are read on every call, so a caller may set either
 * public field later and the next check uses it. The file checks need neither manager. The checks
 * share no state and may be called in any order.
 */
package com.ey.rootchecker;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.List;

/**
 * The app's own root checks, whose original meaning did not survive: each check here is one plain,
 * distinct root indicator taken from what it is given. checkA to checkK look for an installed
 * root, hiding or hooking app; checkL to checkO for a running root or hooking process; checkP to
 * checkY for a su or Magisk file at a fixed Android path. Each is false on a clean device, and a
 * missing manager makes its checks false instead of throwing.
 */
public class Root {

    /**
     * Read by every package check; when null, all of those checks return false.
     */
    public PackageManager packageManager;
    /**
     * Read by every process check; when null, all of those checks return false.
     */
    public ActivityManager activityManager;

    /** The context is taken as the callers give it; the checks need nothing from it. */
    public Root(PackageManager packageManager, ActivityManager activityManager, Context context) {
        this.packageManager = packageManager;
        this.activityManager = activityManager;
    }

    public boolean checkA() { return isInstalled("com.topjohnwu.magisk"); }
    public boolean checkB() { return isInstalled("eu.chainfire.supersu"); }
    public boolean checkC() { return isInstalled("com.koushikdutta.superuser"); }
    public boolean checkD() { return isInstalled("com.noshufou.android.su"); }
    public boolean checkE() { return isInstalled("com.thirdparty.superuser"); }
    public boolean checkF() { return isInstalled("com.kingroot.kinguser"); }
    public boolean checkG() { return isInstalled("com.kingo.root"); }
    public boolean checkH() { return isInstalled("de.robv.android.xposed.installer"); }
    public boolean checkI() { return isInstalled("com.saurik.substrate"); }
    public boolean checkJ() { return isInstalled("com.devadvance.rootcloak"); }
    public boolean checkK() { return isInstalled("com.amphoras.hidemyroot"); }

    public boolean checkL() { return isRunning("su"); }
    public boolean checkM() { return isRunning("daemonsu"); }
    public boolean checkN() { return isRunning("magiskd"); }
    public boolean checkO() { return isRunning("frida-server"); }

    public boolean checkP() { return exists("/system/xbin/su"); }
    public boolean checkQ() { return exists("/system/bin/su"); }
    public boolean checkR() { return exists("/sbin/su"); }
    public boolean checkS() { return exists("/su/bin/su"); }
    public boolean checkT() { return exists("/system/app/Superuser.apk"); }
    public boolean checkU() { return exists("/data/local/xbin/su"); }
    public boolean checkV() { return exists("/data/local/bin/su"); }
    public boolean checkW() { return exists("/system/xbin/daemonsu"); }
    public boolean checkX() { return exists("/sbin/.magisk"); }
    public boolean checkY() { return exists("/data/adb/magisk"); }

    /**
     * Asks for the package's info with no extra flags. The lookup itself is the test, and the
     * returned info is dropped. Only NameNotFoundException is caught, so any other failure from
     * the manager reaches the caller.
     */
    private boolean isInstalled(String packageName) {
        if (packageManager == null) {
            return false;
        }
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Walks the list once and stops at the first exact, case-sensitive name match. Calling equals
     * on the argument keeps an entry with a null name from throwing. A null manager and a null
     * list both end in false.
     */
    private boolean isRunning(String processName) {
        List<ActivityManager.RunningAppProcessInfo> processes =
                activityManager == null ? null : activityManager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (processName.equals(process.processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Tests the path through the app's own file access; nothing is run or opened.
     */
    private static boolean exists(String path) {
        return new File(path).exists();
    }
}
