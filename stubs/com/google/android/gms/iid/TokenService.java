package com.google.android.gms.iid;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

/**
 * Host stand-in: Play services' token service (com.google.android.gms), which cannot run here. It
 * answers the app's REGISTER requests, each with fields {appid, sender, scope, subtype[, delete]}:
 * the token is made from the app's package, appid, sender and scope; a request without a sender
 * gets the error INVALID_SENDER, a delete {unregistered}.
 * - Over its Messenger (bound): a message with what 1, the request id in arg1 and
 *   {pkg, data: fields} gets a reply with the same arg1 and {data: answer}.
 * - Over intents (started, or a message whose obj is the request intent): the answer goes as a
 *   REGISTRATION intent, its value prefixed with the request's kid, to the request's
 *   google.messenger; a started request's answer also hands over this service's Messenger.
 */
public class TokenService extends Service {
    public HandlerThread thread;
    public Messenger messenger;

    @Override
    public void onCreate() {
        thread = new HandlerThread("TokenService");
        thread.start();
        messenger = new Messenger(new Handler(thread.getLooper(), this::answer));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        answerIntent(intent, true);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        thread.quitSafely();
    }

    public static Bundle answerFor(String pkg, Bundle fields) {
        Bundle answer = new Bundle();
        String sender = fields == null ? null : fields.getString("sender");
        if (sender == null) {
            answer.putString("error", "INVALID_SENDER");
        } else if ("1".equals(fields.getString("delete"))) {
            answer.putString("unregistered", pkg);
        } else {
            // Play services gets its token from its servers, but here the token is a fixed join of
            // the package, appid, sender and scope. The same request therefore always gets the
            // same token, and no network is used.
            answer.putString("registration_id", "tok:" + pkg + ":" + fields.getString("appid") + ":" + sender + ":" + fields.getString("scope"));
        }
        return answer;
    }

    public boolean answer(Message request) {
        if (request.obj instanceof Intent) {
            answerIntent((Intent) request.obj, false);
            return true;
        }
        Bundle data = request.getData();
        Message reply = Message.obtain();
        reply.arg1 = request.arg1;
        Bundle replyData = new Bundle();
        replyData.putBundle("data", answerFor(data.getString("pkg"), data.getBundle("data")));
        reply.setData(replyData);
        send(request.replyTo, reply);
        return true;
    }

    public void answerIntent(Intent request, boolean handOverMessenger) {
        PendingIntent app = request.getParcelableExtra("app");
        Bundle answer = answerFor(app.getCreatorPackage(), request.getExtras());
        Intent response = new Intent("com.google.android.c2dm.intent.REGISTRATION");
        for (String key : answer.keySet()) {
            String value = answer.getString(key);
            response.putExtra(key, key.equals("unregistered") ? value : request.getStringExtra("kid") + value);
        }
        if (handOverMessenger) {
            response.putExtra("google.messenger", messenger);
        }
        Message reply = Message.obtain();
        reply.obj = response;
        send(request.getParcelableExtra("google.messenger"), reply);
    }

    public static void send(Messenger to, Message message) {
        try {
            to.send(message);
        } catch (RemoteException e) {
            // The app went away; there is no one left to answer.
        }
    }
}
