/*
 * Two hooks in a view's path for unhandled keys: the first never consumes a key, and the second
 * hands the key to AndroidX's KeyEventDispatcher.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import androidx.core.view.KeyEventDispatcher;

/**
 * The unhandled-key steps of a view's key dispatch.
 */
public final class ViewKeyUtil {
    /**
     * Listeners for unhandled keys that run before the view gets the key; this app registers none,
     * so nothing is consumed here.
     */
    public static boolean onViewKeyEvent(View view, KeyEvent event) {
        // Returning false lets key dispatch go on to the view.
        return false;
    }

    public static boolean onViewKeyEventFallback(View view, KeyEvent event) {
        return KeyEventDispatcher.dispatchBeforeHierarchy(view, event);
    }
}
