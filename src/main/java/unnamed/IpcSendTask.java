/*
 * Drains a BoundService's request queue over a Messenger. Under the client's lock, each request is
 * polled, recorded in pendingRequests by id and given a 30-second TimeoutTask. Outside the lock,
 * it is then packed into a Message and sent. The loop ends when the client is no longer in state
 * 2, or when the queue is empty, in which case it shuts the client down. A RemoteException on send
 * fails the client with code 2, and the loop then re-checks the state.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;

import java.util.Queue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class IpcSendTask implements Runnable {
    @Override
    public final void run() {
        BoundService client = this.client;
        while (true) {
            MessengerRequest request;
            // Locking the client makes the state check, poll, registration and timeout scheduling
            // one step for any code that synchronizes on the same client. The send runs outside
            // the lock so the binder call does not hold it.
            synchronized (client) {
                // Only state 2 sends; any other state ends the task without touching the queue.
                if (client.state != 2) {
                    return;
                }
                // An empty queue ends the drain, and the client is shut down while the lock is
                // still held.
                if (isQueueEmpty(client.queue)) {
                    shutdownClient(client);
                    return;
                }
                request = (MessengerRequest) pollQueue(client.queue);
                // The request is tracked under its id before its message goes out, so a reply
                // carrying that id can already find it.
                putRequest(client.pendingRequests, request.requestId, request);
                // A timeout is scheduled for every request, one-way or not; the returned
                // ScheduledFuture is discarded, so nothing here cancels it.
                schedule(getScheduler(client.clientContext), new TimeoutTask(client, request), 30L, TimeUnit.SECONDS);
            }
            // The debug text is built only when the tag is loggable at DEBUG, so no string work
            // happens otherwise.
            if (isLoggable("MessengerIpcClient", Log.DEBUG)) {
                String requestText = toLogString(request);
                // The capacity is the text length plus 8, the length of "Sending "; a 20-character
                // request string, for example, gives 28.
                int length = getLength(stringOf(requestText)) + 8;
                StringBuilder sb = new StringBuilder(length);
                appendPrefix(sb, "Sending ");
                appendMessage(sb, requestText);
                logDebug("MessengerIpcClient", buildString(sb));
            }
            Context context = getContext(client.clientContext);
            Messenger replyTo = client.replyTo;
            // Message.obtain takes a Message from the pool. Here what carries the request type,
            // arg1 its id, and replyTo tells the remote side where to answer.
            Message message = obtainMessage();
            message.what = request.what;
            message.arg1 = request.requestId;
            message.replyTo = replyTo;
            Bundle bundle = new Bundle();
            // The Bundle holds the oneWay flag, this app's package name and the request's own data
            // under fixed keys.
            putBoolean(bundle, "oneWay", isOneWay(request));
            putString(bundle, "pkg", getPackageName(context));
            putBundle(bundle, "data", request.data);
            setMessageData(message, bundle);
            try {
                sendMessage(client.sender, message);
            } catch (RemoteException e) {
                // The client is failed with error code 2 and the exception text, which may be
                // null; the next pass re-checks the state before sending more.
                failRequest(client, 2, getExceptionMessage(e));
            }
        }
    }

    public IpcSendTask(BoundService client) {
        this.client = client;
    }

    public static void putRequest(SparseArray pendingRequests, int reqId, Object request) {
        pendingRequests.put(reqId, request);
    }

    public static StringBuilder appendMessage(StringBuilder builder, String text) {
        return builder.append(text);
    }

    public static ScheduledFuture schedule(ScheduledExecutorService executorService, Runnable runnable, long timeout, TimeUnit timeUnit) {
        return executorService.schedule(runnable, timeout, timeUnit);
    }

    public static int logDebug(String tag, String debugMessage) {
        return Log.d(tag, debugMessage);
    }

    public static String toLogString(Object value) {
        return String.valueOf(value);
    }

    public static void putBoolean(Bundle bundle, String key, boolean status) {
        bundle.putBoolean(key, status);
    }
    public static boolean isOneWay(MessengerRequest request) {
        return request.isOneWay();
    }

    public static void putString(Bundle bundle, String key, String value) {
        bundle.putString(key, value);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static StringBuilder appendPrefix(StringBuilder builder, String prefix) {
        return builder.append(prefix);
    }

    public static void setMessageData(Message message, Bundle requestData) {
        message.setData(requestData);
    }

    public static Message obtainMessage() {
        return Message.obtain();
    }

    public static void sendMessage(MessageSender sender, Message message) throws RemoteException {
        sender.send(message);
    }

    public static String getExceptionMessage(RemoteException remoteException) {
        return remoteException.getMessage();
    }

    public static void failRequest(BoundService client, int errorCode, String reason) {
        client.fail(errorCode, reason);
    }

    public static Context getContext(ClientContext manager) {
        return ClientContext.context(manager);
    }

    public static int getLength(String text) {
        return text.length();
    }

    public static String stringOf(Object value) {
        return String.valueOf(value);
    }

    public static ScheduledExecutorService getScheduler(ClientContext clientManager) {
        return ClientContext.scheduler(clientManager);
    }

    public static boolean isLoggable(String tag, int logLevel) {
        return Log.isLoggable(tag, logLevel);
    }

    public static String buildString(StringBuilder builder) {
        return builder.toString();
    }

    public static void shutdownClient(BoundService client) {
        client.shutdown();
    }

    public static Object pollQueue(Queue queue) {
        return queue.poll();
    }

    public static boolean isQueueEmpty(Queue queue) {
        return queue.isEmpty();
    }

    public static void putBundle(Bundle bundle, String key, Bundle requestData) {
        bundle.putBundle(key, requestData);
    }

    public final BoundService client;
}
