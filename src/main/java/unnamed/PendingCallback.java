/*
 * Pairs a Cordova CallbackContext with an integer id and an optional Observer. succeed and fail
 * first send the JSON result to the context, then notify the observer with a null Observable and
 * this object as the argument, so the observer can read the id of the finished callback. Set the
 * observer before completing, because notification is skipped while it is null.
 */
package unnamed;

import java.util.Observable;
import java.util.Observer;

import org.apache.cordova.CallbackContext;
import org.json.JSONObject;

/**
 * Holds a callback context with its id, reports results to the context and then notifies the observer.
 */
public class PendingCallback {
    public Observer observer;
    public CallbackContext callbackContext;
    /**
     * Exposed through getCallbackId; nothing in this class reads it, so it only means something to
     * the observer or caller.
     */
    public Integer callbackId;

    public PendingCallback(CallbackContext callbackContext, Integer callbackId) {
        this.callbackContext = callbackContext;
        this.callbackId = callbackId;
    }

    public void fail(JSONObject info) {
        sendError(callbackContext, info);
        notifyObserverFromError(this);
    }

    public CallbackContext getCallbackContext() {
        return callbackContext;
    }

    public Integer getCallbackId() {
        return callbackId;
    }

    public void notifyObserver() {
        // With no observer, completing only sends the result to the context and does nothing
        // further.
        if (observer != null) {
            notifyUpdate(observer, null, this);
        }
    }

    public void setObserver(Observer observer) {
        this.observer = observer;
    }

    public void succeed(JSONObject info) {
        sendSuccess(callbackContext, info);
        notifyObserverFromSuccess(this);
    }

    public static void notifyUpdate(Observer observer, Observable o, Object arg) {
        observer.update(o, arg);
    }

    public static void sendError(CallbackContext callbackContext, JSONObject info) {
        callbackContext.error(info);
    }

    public static void notifyObserverFromSuccess(PendingCallback pendingCallback) {
        pendingCallback.notifyObserver();
    }

    public static void sendSuccess(CallbackContext callbackContext, JSONObject info) {
        callbackContext.success(info);
    }

    public static void notifyObserverFromError(PendingCallback pendingCallback) {
        pendingCallback.notifyObserver();
    }
}
