/*
 * Robolectric tests of MainActivity's launch handling. They check the start page and the secure
 * window flag, and how intent extras are recorded in the PushPref preferences as a
 * launch-by-notification flag and pushData JSON. This is checked both on creation and on a later
 * new intent.
 */
package com.ey.eyinteractpayroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.WindowManager;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * An explicit launcher intent, like the home screen's; tests add extras to it to mimic a
     * notification tap.
     */
    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    private static SharedPreferences pushPref() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("PushPref", Context.MODE_PRIVATE);
    }

    @Test
    public void launcherStartLoadsThePageSecurelyAndRecordsNoNotification() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher()).setup().get();

        WebView webView = activity.findViewById(100);
        assertEquals("https://localhost/index.html", shadowOf(webView).getLastLoadedUrl());
        int flags = activity.getWindow().getAttributes().flags;
        // FLAG_SECURE keeps the window's contents out of screenshots and off non-secure displays.
        assertEquals(WindowManager.LayoutParams.FLAG_SECURE, flags & WindowManager.LayoutParams.FLAG_SECURE);
        // The default of true means this passes only if the activity wrote false, not if the key
        // is missing.
        assertFalse(pushPref().getBoolean("isLaunchedByNotification", true));
        assertFalse(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void extrasAreStoredAsPushDataAndStartInBackgroundMovesTheTaskBack() throws Exception {
        Intent intent = launcher().putExtra("body", "hello").putExtra("cdvStartInBackground", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        // Here the default is false, so the assert proves that true was written.
        assertTrue(pushPref().getBoolean("isLaunchedByNotification", false));
        JSONObject pushData = new JSONObject(pushPref().getString("pushData", "{}"));
        assertEquals("hello", pushData.getString("body"));
        assertTrue(pushData.getBoolean("cdvStartInBackground"));
        // cdvStartInBackground set to true sends the task to the back after start.
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void aNewIntentRecordsItsOwnLaunchState() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher()).setup();
        assertFalse(pushPref().getBoolean("isLaunchedByNotification", true));

        // The new intent replaces the stored state: the launch flag turns true and pushData holds
        // the second body.
        controller.newIntent(launcher().putExtra("body", "second"));

        assertTrue(pushPref().getBoolean("isLaunchedByNotification", false));
        assertEquals("second", new JSONObject(pushPref().getString("pushData", "{}")).getString("body"));
    }
}
