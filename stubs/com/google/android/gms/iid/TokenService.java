package com.google.android.gms.iid;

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
 * answers the app's REGISTER requests over its Messenger: a message with what 1, the request id in
 * arg1 and {pkg, data: {appid, sender, scope, subtype[, delete]}} gets a reply with the same arg1
 * and {data: {registration_id: token}}, the token made from the package, appid, sender and scope;
 * a request without a sender gets {data: {error: INVALID_SENDER}}, a delete {unregistered}.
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
    public void onDestroy() {
        thread.quitSafely();
    }

    public boolean answer(Message request) {
        Bundle data = request.getData();
        Bundle fields = data.getBundle("data");
        Bundle answer = new Bundle();
        String sender = fields == null ? null : fields.getString("sender");
        if (sender == null) {
            answer.putString("error", "INVALID_SENDER");
        } else if ("1".equals(fields.getString("delete"))) {
            answer.putString("unregistered", data.getString("pkg"));
        } else {
            answer.putString("registration_id", "tok:" + data.getString("pkg") + ":" + fields.getString("appid")
                    + ":" + sender + ":" + fields.getString("scope"));
        }
        Message reply = Message.obtain();
        reply.arg1 = request.arg1;
        Bundle replyData = new Bundle();
        replyData.putBundle("data", answer);
        reply.setData(replyData);
        try {
            request.replyTo.send(reply);
        } catch (RemoteException e) {
            // The app went away; there is no one left to answer.
        }
        return true;
    }
}
