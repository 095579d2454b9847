/*
 * Gives the app's instance id with a push token, taken from InstanceIdStore while current or else
 * requested anew; unlike Firebase's getInstanceId task, which fails when no token can be had, c
 * then succeeds with a null token.
 */
package com.google.firebase.iid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.firebase.installations.FirebaseInstallations;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.DirectExecutor3;
import unnamed.FirebaseApp;
import unnamed.FirebaseInstanceIdInternal;
import unnamed.HeartBeatInfo;
import unnamed.InstanceIdResult;
import unnamed.InstanceIdStore;
import unnamed.InstanceIdStore2;
import unnamed.InstanceIdTokenCallable;
import unnamed.RegistrationService;
import unnamed.StringPair;
import unnamed.Task;
import unnamed.Tasks;
import unnamed.TokenInfo;
import unnamed.TokenTaskSource;
import unnamed.UserAgentPublisher;

/**
 * Stand-in for Firebase's instance id: the app's id and its push token. The token is asked of Play
 * services through RegistrationService and kept in InstanceIdStore.
 */
public class FirebaseInstanceId {
    public static FirebaseInstanceId instance;

    public final FirebaseApp app;
    public final TokenTaskSource installations;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public InstanceIdStore store;
    public RegistrationService registration;

    /**
     * The internal, heartBeat and userAgent arguments are dropped; Firebase's class uses the
     * heartbeat and user-agent providers to tag its token requests.
     */
    public FirebaseInstanceId(FirebaseApp app, FirebaseInstanceIdInternal internal, HeartBeatInfo heartBeat,
                              UserAgentPublisher userAgent, TokenTaskSource installations) {
        this.app = app;
        this.installations = installations;
    }

    /** The default app's instance. */
    public static synchronized FirebaseInstanceId b() {
        if (instance == null) {
            FirebaseApp app = FirebaseApp.getInstance();
            instance = new FirebaseInstanceId(app, null, null, null, new FirebaseInstallations(app.getContext()));
            // The store may call x() while it is made, so it is made once the instance is set.
            instance.store = new InstanceIdStore(app.getContext());
            instance.registration = new RegistrationService(app.getContext());
        }
        return instance;
    }

    /**
     * The id and its token. The work runs off the calling thread; when Play services gives no
     * token, the result carries none.
     */
    public Task<InstanceIdResult> c() {
        return Tasks.<InstanceIdResult>callAsync(executor, () -> {
            String id = Tasks.await(installations.getIdTask());
            String sender = InstanceIdStore2.readSubtype(app);
            TokenInfo cached = store.getToken("", sender, "*");
            if (cached != null && !cached.needsRefresh(appVersion())) {
                return new StringPair(id, cached.token);
            }
            try {
                return (InstanceIdResult) Tasks.await(new InstanceIdTokenCallable(this, id, sender, "*").provideTask());
            } catch (ExecutionException e) {
                Log.w("FirebaseInstanceId", "No token: " + e.getCause());
                return new StringPair(id, null);
            }
        });
    }

    /** Asks Play services for the token of (id, sender, scope) and stores it. */
    public Task g(String id, String sender, String scope) {
        return registration.getToken(id, sender, scope).continueWith(DirectExecutor3.INSTANCE, task -> {
            String token = task.getResult();
            store.saveToken("", sender, scope, token, appVersion());
            return new StringPair(id, token);
        });
    }

    /** Forgets the stored tokens, after the app's data was restored from a backup. */
    public void x() {
        if (store != null) {
            store.clearAll();
        }
    }

    public String appVersion() {
        Context context = app.getContext();
        try {
            return Integer.toString(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }
}
