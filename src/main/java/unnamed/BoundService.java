/*
 * enqueue drives the state machine under the instance lock. The binder and the queued sends are
 * handled by tasks on the client's scheduler, and replies arrive on the main looper through
 * replyTo. Every failure path goes through fail, which ends the connection for good. Keys in
 * pendingRequests are the ids that a reply carries in arg1.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.util.SparseArray;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

/**
 * One connection to Play services' Messenger service: binds on the first request, sends the queued
 * requests once connected, hands each reply to its request and unbinds when nothing is left.
 * States: 0 idle, 1 binding, 2 connected, 3 closed, 4 failed.
 */
public final class BoundService implements ServiceConnection {
    public final ClientContext clientContext;
    public final Queue<MessengerRequest> queue = new ArrayDeque<>();
    public final SparseArray<MessengerRequest> pendingRequests = new SparseArray<>();
    public final Messenger replyTo = new Messenger(new Handler(Looper.getMainLooper(), this::onReply));
    public int state;
    public MessageSender sender;

    public BoundService(ClientContext clientContext) {
        this.clientContext = clientContext;
    }

    public synchronized boolean enqueue(MessengerRequest request) {
        if (state == 0) {
            queue.add(request);
            state = 1;
            Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER").setPackage("com.google.android.gms");
            // A refused bind fails at once: state becomes 4 and the request just queued is failed,
            // yet enqueue still returns true.
            if (!ClientContext.context(clientContext).bindService(intent, this, android.content.Context.BIND_AUTO_CREATE)) {
                fail(0, "Unable to bind to service");
            } else {
                ClientContext.scheduler(clientContext).schedule(new BoundServiceRunnable(this), 30, TimeUnit.SECONDS);
            }
            return true;
        }
        if (state == 1) {
            queue.add(request);
            return true;
        }
        if (state == 2) {
            queue.add(request);
            onConnected();
            return true;
        }
        // States 3 and 4 refuse the request with false; nothing here moves a closed or failed
        // connection back to 0.
        return false;
    }

    public boolean onReply(Message message) {
        MessengerRequest request;
        synchronized (this) {
            // A reply with no pending request, such as one arriving after a timeout, is dropped
            // but still reported as handled.
            request = pendingRequests.get(message.arg1);
            if (request == null) {
                return true;
            }
            pendingRequests.remove(message.arg1);
            shutdown();
        }
        // Delivery and failure run outside the lock, after shutdown may already have unbound.
        Bundle data = message.getData();
        if (data.getBoolean("unsupported", false)) {
            request.fail(new MessengerRequestException(4, "Not supported by GmsCore"));
        } else {
            request.deliver(data);
        }
        return true;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // The binder is handled on the scheduler, off the main thread that calls
        // onServiceConnected.
        ClientContext.scheduler(clientContext).execute(new ServiceConnectionTask(this, binder));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        fail(2, "Service disconnected");
    }

    public void onConnected() {
        ClientContext.scheduler(clientContext).execute(new IpcSendTask(this));
    }

    public void onError(int code, String message) {
        fail(code, message);
    }

    /** The bind timeout: still binding after 30 s fails every request. */
    public synchronized void onBindTimeout() {
        if (state == 1) {
            fail(1, "Timed out while binding");
        }
    }

    public synchronized void timeout(int requestId) {
        MessengerRequest request = pendingRequests.get(requestId);
        if (request != null) {
            pendingRequests.remove(requestId);
            request.fail(new MessengerRequestException(3, "Timed out waiting for response"));
            shutdown();
        }
    }

    public synchronized void fail(int code, String message) {
        if (state == 4) {
            return;
        }
        // State 3 has already unbound and state 0 never bound, so only states 1 and 2 unbind here.
        if (state == 1 || state == 2) {
            ClientContext.context(clientContext).unbindService(this);
        }
        state = 4;
        // One exception is shared by every queued and pending request, and both collections are
        // then emptied. A second call returns at once.
        MessengerRequestException failure = new MessengerRequestException(code, message);
        for (MessengerRequest request : queue) {
            request.fail(failure);
        }
        queue.clear();
        for (int i = 0; i < pendingRequests.size(); i++) {
            pendingRequests.valueAt(i).fail(failure);
        }
        pendingRequests.clear();
    }

    public synchronized void shutdown() {
        // Closes only a connected service with nothing queued and nothing awaiting a reply, for
        // example after the last of two pending replies arrives.
        if (state == 2 && queue.isEmpty() && pendingRequests.size() == 0) {
            state = 3;
            ClientContext.context(clientContext).unbindService(this);
        }
    }
}
