/*
 * Drives the FingerprintAuth Cordova plugin through the bridge on a running MainActivity, with
 * Robolectric's fingerprint shadow playing the sensor. Every test begins with hardware present and
 * one fingerprint enrolled. A read needs a saved secret and then waits on the sensor; the test
 * makes the shadow succeed, fail or report an error, and checks how the waiting callback is
 * answered.
 */
package org.ey.biometry_keychain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

import com.ey.eyinteractpayroll.MainActivity;

import org.apache.cordova.PluginResult;
import org.apache.cordova.engine.Bridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

@RunWith(RobolectricTestRunner.class)
public class FingerprintAuthTest {
    /** What sendFingerprintFailure and sendFingerprintError answer: their hidden key and text, as the decoder stand-in gives them. */
    private static final String FAILURE = "{\"-7748446754968186798\":\"-7748446789327925166\"}";
    private static final String ERROR = "{\"-7748446677658775470\":\"-7748446712018513838\"}";

    /**
     * Both are rebuilt in startApp before every test.
     */
    private Bridge bridge;
    private ShadowFingerprintManager sensor;

    @Before
    public void startApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        bridge = Bridge.of(activity);
        // The shadow of this activity's FingerprintManager; hardware, enrolment and authentication
        // outcomes are all set through it.
        sensor = Shadow.extract(activity.getSystemService(Context.FINGERPRINT_SERVICE));
        sensor.setIsHardwareDetected(true);
        // One enrolled fingerprint, so hasEnrolledFingerprints answers true.
        sensor.setDefaultFingerprints(1);
    }

    /**
     * Sends the action, then waits for the answer matched to this callbackId.
     */
    private Bridge.Result call(String action, String callbackId, String args) {
        bridge.exec("FingerprintAuth", action, callbackId, args);
        return bridge.await(callbackId);
    }

    /** Saves a secret and starts reading it back: the prompt waits for the sensor. */
    private void readSaved(String callbackId) {
        // The save has its own callbackId, suffixed save, so its answer is never taken for the
        // read's.
        assertTrue(call("save", callbackId + "save", "[\"pin\",\"2468\"]").success);
        bridge.exec("FingerprintAuth", "read", callbackId, "[\"pin\"]");
        // No answer yet: the read is waiting for authentication.
        assertFalse(bridge.answered(callbackId));
    }

    @Test
    public void availabilityAnswersHardwareAndEnrolment() {
        Bridge.Result result = call("isAvailable", "Fingerprint1", "[]");
        assertTrue(result.success);
        assertEquals("{\"isHardwareDetected\":true,\"hasEnrolledFingerprints\":true}", result.payload);
    }

    @Test
    public void aSavedSecretIsReadBackAfterAMatchingFingerprint() {
        readSaved("Fingerprint2");

        // A match releases the saved secret as the success payload.
        sensor.authenticationSucceeds();

        Bridge.Result result = bridge.await("Fingerprint2");
        assertTrue(result.success);
        assertEquals("2468", result.payload);
    }

    @Test
    public void aFingerprintThatDoesNotMatchAnswersTheFailure() {
        readSaved("Fingerprint3");

        sensor.authenticationFails();

        Bridge.Result result = bridge.await("Fingerprint3");
        assertFalse(result.success);
        assertEquals(FAILURE, result.payload);
    }

    @Test
    public void aSensorErrorAnswersTheError() throws Exception {
        readSaved("Fingerprint4");
        // The shadow offers no way to raise an error, so the waiting callback is read from its
        // static field (hence get(null)) and called directly.
        java.lang.reflect.Field pending = ShadowFingerprintManager.class.getDeclaredField("pendingCallback");
        pending.setAccessible(true);

        ((FingerprintManager.AuthenticationCallback) pending.get(null))
                .onAuthenticationError(FingerprintManager.FINGERPRINT_ERROR_CANCELED, "Cancelled");

        Bridge.Result result = bridge.await("Fingerprint4");
        assertFalse(result.success);
        assertEquals(ERROR, result.payload);
    }

    @Test
    public void aDeletedSecretIsNotReleased() {
        assertTrue(call("save", "Fingerprint5", "[\"pin\",\"2468\"]").success);
        // Deleting under the same name leaves nothing to read.
        assertTrue(call("delete", "Fingerprint6", "[\"pin\"]").success);

        // The read answers with ERROR status without the sensor being triggered.
        Bridge.Result result = call("read", "Fingerprint7", "[\"pin\"]");
        assertFalse(result.success);
        assertEquals(PluginResult.Status.ERROR.ordinal(), result.status);
    }

    @Test
    public void anUnknownActionIsRefused() {
        // An action the plugin does not handle answers INVALID_ACTION.
        assertEquals(PluginResult.Status.INVALID_ACTION.ordinal(), call("verify", "Fingerprint8", "[]").status);
    }
}
