/*
 * Wraps the framework SubscriptionCallback around the app's listener. ChildrenCallback is a marker
 * type, and the wrapper only stores the listener it is given.
 */
package unnamed;

import android.media.browse.MediaBrowser;

/**
 * The framework media browser callbacks, handing their results to the app's listener.
 */
public final class BrowserCallbacks {
    /** A listener for a subscription's children. */
    public interface ChildrenCallback {
    }

    public static class SubscriptionCallback<T extends ChildrenCallback> extends MediaBrowser.SubscriptionCallback {
        public final T callback;

        public SubscriptionCallback(T callback) {
            this.callback = callback;
        }
    }
}
