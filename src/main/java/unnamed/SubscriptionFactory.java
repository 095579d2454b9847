/*
 * Builds media-browser subscription callbacks that forward to a ChildrenListener. create wraps the
 * listener in a ChildrenSubscription and returns it as a plain Object. When children load or an
 * error arrives, the options Bundle is first passed to MediaSessionCompat.a. Only then is it
 * handed, with the parent id, to the listener's notifyChildrenLoaded or notifyError.
 */
package unnamed;

import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;

import java.util.List;

public class SubscriptionFactory {
    public static Object create(ChildrenListener listener) {
        return new ChildrenSubscription<>(listener);
    }

    public static class ChildrenSubscription<T extends ChildrenListener>
            extends BrowserCallbacks.SubscriptionCallback<T> {
        public ChildrenSubscription(T listener) {
            super(listener);
        }

        @Override
        public void onChildrenLoaded(String parentId, List<MediaBrowser.MediaItem> children, Bundle options) {
            // The bundle is prepared before the listener runs, so the listener only sees it after
            // MediaSessionCompat.a has handled it.
            prepareChildrenBundle(options);
            // callback is the inherited field, and the cast to ChildrenListener rests on the bound
            // on T for the listener given to the constructor.
            invokeChildrenLoaded((ChildrenListener) callback, parentId, children, options);
        }

        @Override
        public void onError(String parentId, Bundle options) {
            prepareErrorBundle(options);
            invokeError((ChildrenListener) callback, parentId, options);
        }

        public static void prepareErrorBundle(Bundle options) {
            MediaSessionCompat.a(options);
        }

        public static void invokeError(ChildrenListener listener, String parentId, Bundle options) {
            listener.notifyError(parentId, options);
        }

        public static void prepareChildrenBundle(Bundle options) {
            MediaSessionCompat.a(options);
        }

        /**
         * Takes a raw List, so the framework's MediaItem list reaches the listener as List<?>
         * without conversion.
         */
        public static void invokeChildrenLoaded(ChildrenListener listener, String parentId, List children, Bundle options) {
            listener.notifyChildrenLoaded(parentId, children, options);
        }
    }

    public interface ChildrenListener extends BrowserCallbacks.ChildrenCallback {
        void notifyChildrenLoaded(String parentId, List<?> children, Bundle options);

        void notifyError(String parentId, Bundle options);
    }
}
