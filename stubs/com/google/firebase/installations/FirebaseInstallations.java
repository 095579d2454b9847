package com.google.firebase.installations;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

import unnamed.Interval;
import unnamed.PendingTaskCompletion;
import unnamed.Task;
import unnamed.Tasks;
import unnamed.TokenTaskSource;

/**
 * Stand-in for Firebase Installations: the installation id is made once, at random, and kept in
 * the app's preferences. Installation auth tokens come from Firebase's servers, which are not
 * here, so that task fails.
 */
public class FirebaseInstallations implements TokenTaskSource {
    public final SharedPreferences preferences;

    public FirebaseInstallations(Context context) {
        this.preferences = context.getSharedPreferences("com.google.firebase.installations", Context.MODE_PRIVATE);
    }

    @Override
    public synchronized Task<String> getIdTask() {
        // The id is made and kept on the device only; Firebase Installations also registers a new
        // id with its servers.
        String id = preferences.getString("|FID|", null);
        if (id == null) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            id = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING).substring(0, 22);
            preferences.edit().putString("|FID|", id).commit();
        }
        return Tasks.forResult(id);
    }

    @Override
    public Task<Interval> getTokenTask(boolean forceRefresh) {
        PendingTaskCompletion<Interval> completion = new PendingTaskCompletion<>();
        completion.setException(new UnsupportedOperationException("Installation auth tokens need Firebase's servers"));
        return completion.getTask();
    }
}
