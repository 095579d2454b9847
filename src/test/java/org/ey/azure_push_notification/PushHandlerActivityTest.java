/*
 * Checks what PushHandlerActivity does when a notification tap starts it. It sets the
 * isLaunchedByNotification flag in the PushPref preferences, saves the tap's extras as JSON under
 * pushData, forwards them to MainActivity and finishes. With no extras, it clears the flag, leaves
 * pushData alone, and still opens MainActivity.
 */
package org.ey.azure_push_notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import com.ey.eyinteractpayroll.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushHandlerActivityTest {

    /**
     * The same file name and mode the activity writes, so reads here see its commits.
     */
    private static SharedPreferences pushPref() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("PushPref", Context.MODE_PRIVATE);
    }

    @Test
    public void aNotificationTapStoresItsDataAndOpensMainActivity() throws Exception {
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), PushHandlerActivity.class)
                .putExtra("body", "payslip ready");
        PushHandlerActivity activity = Robolectric.buildActivity(PushHandlerActivity.class, tap).create().get();

        // The flag tells the app that a tap launched it; pushData holds the extras as a JSON
        // object, here {body: payslip ready}.
        assertTrue(pushPref().getBoolean("isLaunchedByNotification", false));
        assertEquals("payslip ready", new JSONObject(pushPref().getString("pushData", "{}")).getString("body"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The same extras are also passed on to MainActivity.
        assertEquals("payslip ready", started.getStringExtra("body"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutExtrasOnlyTheFlagIsClearedAndMainActivityStillOpens() {
        // Stale values are written first, so the test shows which of them a bare start changes.
        pushPref().edit().putBoolean("isLaunchedByNotification", true).putString("pushData", "{\"body\":\"old\"}").commit();
        Intent bare = new Intent(RuntimeEnvironment.getApplication(), PushHandlerActivity.class);
        PushHandlerActivity activity = Robolectric.buildActivity(PushHandlerActivity.class, bare).create().get();

        assertFalse(pushPref().getBoolean("isLaunchedByNotification", true));
        // pushData is left as it was; only the flag is reset.
        assertEquals("{\"body\":\"old\"}", pushPref().getString("pushData", null));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
