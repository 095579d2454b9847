/*
 * Test driver for Cordova's prompt bridge. The constructor performs gap_init to get the bridge
 * secret, and exec sends gap: calls signed with it. await and answered run the main looper and
 * send gap_poll to collect queued messages. decode splits each reply into results, which stay in
 * received until a caller takes them, so exec, await and answered all share that list.
 */
package org.apache.cordova.engine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CordovaBridge;
import org.json.JSONArray;

/**
 * Plays cordova.js's part of the prompt bridge on a running activity's web view: gap_init, then
 * exec and poll through CordovaBridge.promptOnJsPrompt, as the page's JavaScript does. Results come
 * back in the bridge's own encoding and are decoded here.
 */
public final class Bridge {
    private static final String ORIGIN = "https://localhost/";

    private final CordovaBridge bridge;
    private final String secret;
    private final List<Result> received = new ArrayList<>();

    /** One plugin result as the page receives it. */
    public static final class Result {
        public final boolean success;
        public final boolean keepCallback;
        public final int status;
        public final String callbackId;
        /** A string payload without its type mark; JSON as it came; other payloads with their mark. */
        public final String payload;

        Result(String message) {
            // Example message S01 Push1 shi: success, no keepCallback, status 1, callback Push1,
            // string payload hi.
            success = message.charAt(0) == 'S';
            keepCallback = message.charAt(1) == '1';
            int space = message.indexOf(' ');
            // The status digits run from index 2, after the two flag characters, up to the first
            // space.
            status = Integer.parseInt(message.substring(2, space));
            int next = message.indexOf(' ', space + 1);
            callbackId = message.substring(space + 1, next);
            String raw = message.substring(next + 1);
            payload = raw.startsWith("s") ? raw.substring(1) : raw;
        }

        @Override
        public String toString() {
            return (success ? "OK " : "ERROR ") + status + " " + callbackId + " " + payload;
        }
    }

    private Bridge(SystemWebView webView) {
        // Reached through fields Cordova keeps non-public, which is why this class sits in
        // Cordova's engine package.
        bridge = webView.chromeClient.parentEngine.bridge;
        secret = bridge.promptOnJsPrompt(ORIGIN, "0", "gap_init:0");
        // An empty or null secret means the origin was refused; exec also needs the secret to be
        // numeric.
        if (secret == null || secret.isEmpty()) {
            throw new IllegalStateException("the bridge refused " + ORIGIN);
        }
    }

    /** The bridge of the activity's Cordova web view. */
    public static Bridge of(Activity activity) {
        return new Bridge(find(activity.getWindow().getDecorView()));
    }

    /**
     * Depth-first search of the view tree; if no SystemWebView is found, the constructor fails
     * with a NullPointerException.
     */
    private static SystemWebView find(View view) {
        if (view instanceof SystemWebView) {
            return (SystemWebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SystemWebView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** cordova.exec(service, action, args): the plugin runs, and what it answered at once is kept. */
    public void exec(String service, String action, String callbackId, String argsJson) {
        // The header is the JSON array [secret, service, action, callbackId]; the args travel as
        // the prompt's message text.
        String header = new JSONArray().put(Integer.parseInt(secret)).put(service).put(action).put(callbackId).toString();
        decode(bridge.promptOnJsPrompt(ORIGIN, argsJson, "gap:" + header));
    }

    /** Runs the main looper and polls until a result for callbackId arrives, at most 10 s. */
    public Result await(String callbackId) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            for (int i = 0; i < received.size(); i++) {
                if (received.get(i).callbackId.equals(callbackId)) {
                    // Removing the result means each one is returned once, so a kept callback can
                    // be awaited again for its next result.
                    return received.remove(i);
                }
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no result for " + callbackId);
            }
            // Runs the work posted to the main thread, then polls for the messages that work
            // queued; the short sleep gives background threads time before the next round.
            shadowOf(Looper.getMainLooper()).idle();
            decode(bridge.promptOnJsPrompt(ORIGIN, "", "gap_poll:" + secret));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }

    /** Whether a result for callbackId has come, after running what the main looper holds. */
    public boolean answered(String callbackId) {
        shadowOf(Looper.getMainLooper()).idle();
        decode(bridge.promptOnJsPrompt(ORIGIN, "", "gap_poll:" + secret));
        for (Result result : received) {
            if (result.callbackId.equals(callbackId)) {
                return true;
            }
        }
        return false;
    }

    private void decode(String encoded) {
        int pos = 0;
        while (encoded != null && pos < encoded.length()) {
            int space = encoded.indexOf(' ', pos);
            // Each entry is a length, a space and that many characters: 13 S01 Push1 shi holds the
            // 13 characters after the space.
            int length = Integer.parseInt(encoded.substring(pos, space));
            String message = encoded.substring(space + 1, space + 1 + length);
            pos = space + 1 + length;
            // Only S and F messages are plugin results; other queued messages are skipped.
            if (message.charAt(0) == 'S' || message.charAt(0) == 'F') {
                received.add(new Result(message));
            }
        }
    }
}
