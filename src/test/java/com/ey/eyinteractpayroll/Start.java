/*
 * Command-line launcher that runs MainActivity inside Robolectric and prints its start state. main
 * packs key=value arguments into a system property and runs Launch through JUnitCore. Launch turns
 * the arguments into intent extras and starts the activity. It then reports the loaded URL, each
 * config.xml plugin with the class Cordova holds for it, the PushPref values and whether the task
 * moved to the back.
 */
package com.ey.eyinteractpayroll;

import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;

import java.lang.reflect.Field;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginEntry;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The app's start command, not a test: Robolectric is the Android host here. It launches
 * MainActivity as the launcher does, with the extras given as key=value arguments (as a
 * notification would bring them; true and false become booleans), and prints what came up:
 * the launch URL, the plugins of config.xml as Cordova loads them, and PushPref's launch state.
 * README.md gives the command.
 */
public final class Start {

    public static void main(String[] args) {
        // A system property reaches Launch even though Robolectric loads test classes in its own
        // class loader, where static fields of this class would be separate copies.
        System.setProperty("start.extras", String.join("\n", args));
        boolean ok = new JUnitCore().run(Launch.class).wasSuccessful();
        // Exit status is 0 when the launch ran without failure, 1 otherwise.
        System.exit(ok ? 0 : 1);
    }

    /** Runs inside Robolectric's Android. */
    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            Intent intent = new Intent(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
            for (String extra : System.getProperty("start.extras", "").split("\n")) {
                int eq = extra.indexOf('=');
                // Skips empty lines and entries with no = or an empty key; the value keeps any
                // later = signs, so a=b=c sets a to b=c.
                if (eq <= 0) {
                    continue;
                }
                String key = extra.substring(0, eq), value = extra.substring(eq + 1);
                // Only the exact lowercase words become booleans; True stays a string.
                if (value.equals("true") || value.equals("false")) {
                    intent.putExtra(key, Boolean.parseBoolean(value));
                } else {
                    intent.putExtra(key, value);
                }
            }
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

            WebView webView = activity.findViewById(100);
            System.out.println("MainActivity started, launch URL: " + Shadows.shadowOf(webView).getLastLoadedUrl());
            // appView is not public on CordovaActivity, so it is read by reflection.
            Field appView = CordovaActivity.class.getDeclaredField("appView");
            appView.setAccessible(true);
            CordovaWebView cordovaWebView = (CordovaWebView) appView.get(activity);
            ConfigXmlParser config = new ConfigXmlParser();
            config.parse(activity);
            for (PluginEntry entry : config.getPluginEntries()) {
                // A null plugin is printed as not loaded, with the class that config.xml names.
                Object plugin = cordovaWebView.getPluginManager().getPlugin(entry.service);
                System.out.println("plugin " + entry.service + ": "
                        + (plugin == null ? "not loaded (" + entry.pluginClass + ")" : plugin.getClass().getName()));
            }
            SharedPreferences pushPref = activity.getSharedPreferences("PushPref", MainActivity.MODE_PRIVATE);
            System.out.println("PushPref isLaunchedByNotification=" + pushPref.getBoolean("isLaunchedByNotification", false)
                    + " pushData=" + pushPref.getString("pushData", null));
            System.out.println("task moved to back: " + Shadows.shadowOf(activity).isTaskMovedToBack());
        }
    }
}
