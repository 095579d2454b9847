package com.google.firebase.messaging;

import android.content.Intent;

/**
 * Stand-in for Firebase's messaging service: a received message goes to onMessageReceived, a new
 * token to onNewToken.
 */
public class FirebaseMessagingService extends zzf {
    @Override
    public void d(Intent intent) {
        String action = intent.getAction();
        if ("com.google.android.c2dm.intent.RECEIVE".equals(action)
                || "com.google.firebase.messaging.RECEIVE_DIRECT_BOOT".equals(action)) {
            String type = intent.getStringExtra("message_type");
            // Other message types are dropped; Firebase hands deleted, sent and failed-send types
            // to their own callbacks.
            if (type == null || "gcm".equals(type)) {
                onMessageReceived(new RemoteMessage(intent.getExtras()));
            }
        } else if ("com.google.firebase.messaging.NEW_TOKEN".equals(action)) {
            onNewToken(intent.getStringExtra("token"));
        }
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
