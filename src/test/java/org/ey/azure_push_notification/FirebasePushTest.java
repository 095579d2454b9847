package org.ey.azure_push_notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.iid.TokenService;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.provider.FirebaseInitProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ClientContext;
import unnamed.FirebaseApp;
import unnamed.InstanceIdResult;
import unnamed.IntentProcessor;

@RunWith(RobolectricTestRunner.class)
public class FirebasePushTest {
    private static final String PACKAGE = "com.ey.eyinteractpayroll";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() {
        // Each test is a new start of the app: the process-wide instances begin again, and the
        // app's start-up provider runs, as Android runs it (Robolectric does not).
        FirebaseApp.instance = null;
        FirebaseInstanceId.instance = null;
        ClientContext.instance = null;
        IntentProcessor.instance = null;
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    private void installPlayServices(boolean withTokenService) {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        gms.versionCode = 12451000;
        shadowOf(app.getPackageManager()).installPackage(gms);
        if (withTokenService) {
            Intent register = new Intent("com.google.android.c2dm.intent.REGISTER").setPackage("com.google.android.gms");
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(register,
                    new ComponentName("com.google.android.gms", TokenService.class.getName()),
                    Robolectric.setupService(TokenService.class).onBind(register));
        }
    }

    /** As AzurePushNotification.sendDeviceToken asks: FirebaseInstanceId.b().c().d(listener). */
    private InstanceIdResult requestToken() throws InterruptedException {
        List<InstanceIdResult> results = new ArrayList<>();
        FirebaseInstanceId.b().c().d(result -> results.add((InstanceIdResult) result));
        idleUntil(() -> !results.isEmpty());
        return results.get(0);
    }

    @Test
    public void theDeviceTokenIsPlayServicesAnswerToTheAppsRequestAndIsKept() throws Exception {
        installPlayServices(true);

        InstanceIdResult result = requestToken();
        assertEquals("tok:" + PACKAGE + ":" + result.a() + ":000000000000:*", result.b());

        // Later requests are answered from the store, without Play services.
        ClientContext.instance = null;
        shadowOf(app).declareActionUnbindable("com.google.android.c2dm.intent.REGISTER");
        assertEquals(result.b(), requestToken().b());
    }

    @Test
    public void withoutAnAnswerFromPlayServicesTheResultHasNoToken() throws Exception {
        installPlayServices(false);

        InstanceIdResult result = requestToken();
        assertNotNull(result.a());
        assertNull(result.b());
    }
}
