/*
 * Routes a KeyEvent through a chain of handlers and reports whether any of them consumed it. For
 * an Activity the order is the action bar (menu key only), then the window's view content, the
 * decor view and finally KeyEvent.dispatch. A Dialog swaps the action bar step for its own
 * OnKeyListener. The entry point dispatchKeyEvent picks the chain from the SDK level and the
 * callback type: on P and later a caller-supplied KeyHandler alone decides. Two reflective
 * lookups, ActionBar.onMenuKeyEvent and Dialog.mOnKeyListener, are resolved once and cached in
 * static fields with a resolved flag. Most other methods are one-line forwards to the platform
 * call.
 */
package unnamed;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class KeyDispatchHelper {
    /**
     * Cached reflective lookup of ActionBar.onMenuKeyEvent(KeyEvent).
     */
    public static Method onMenuKeyEventMethod;
    /**
     * Set true after the first lookup attempt whether it succeeded or not, so a null
     * onMenuKeyEventMethod afterwards means "not found" and the lookup is never repeated.
     */
    public static boolean menuKeyResolved;

    /**
     * Fallback handler supplied by the caller: on P and later it gets every event; below P it is
     * used only for callbacks that are neither Activity nor Dialog, and only after the decor view
     * declines.
     */
    public static interface KeyHandler {
        public boolean handleKeyEvent(KeyEvent keyEvent);
    }

    public static ActionBar getActivityActionBar(Activity activity) {
        return activity.getActionBar();
    }

    public static Window getActivityWindow(Activity activity) {
        return activity.getWindow();
    }

    public static void notifyUserInteraction(Activity activity) {
        activity.onUserInteraction();
    }

    public static View getDecorView(Window window) {
        return window.getDecorView();
    }

    public static boolean hasWindowFeature(Window window, int feature) {
        return window.hasFeature(feature);
    }

    public static boolean dispatchActionBarKey(ActionBar actionBar, KeyEvent event) {
        if (!menuKeyResolved) {
            try {
                // getMethod finds public methods, inherited ones included, on the runtime class of
                // the first action bar passed in; NoSuchMethodException is swallowed so the cached
                // Method stays null.
                KeyDispatchHelper.onMenuKeyEventMethod = findMethod(getObjectClass(actionBar), "onMenuKeyEvent", new Class[]{KeyEvent.class});
            }
            catch (NoSuchMethodException exception) {
            }
            menuKeyResolved = true;
        }
        Method method = KeyDispatchHelper.onMenuKeyEventMethod;
        if (method != null) {
            try {
                // Failures inside reflection, either access denied or an exception thrown by
                // onMenuKeyEvent itself, are reported as "not handled" rather than propagated,
                // letting the activity chain continue to the window.
                return unboxBoolean((Boolean) invokeMethod(method, actionBar, new Object[]{event}));
            }
            catch (IllegalAccessException exception) {
                return false;
            }
            catch (InvocationTargetException exception) {
                return false;
            }
        }
        return false;
    }

    public static boolean dispatchActivityKey(Activity activity, KeyEvent event) {
        // onUserInteraction runs before any handler sees the event, so it fires even when nothing
        // consumes the key.
        notifyUserInteraction(activity);
        Window window = getActivityWindow(activity);
        // The action bar is tried only when the window has FEATURE_ACTION_BAR, the key is
        // KEYCODE_MENU and getActionBar returned non-null; a false result from it falls through to
        // the window stage.
        if (hasWindowFeature(window, Window.FEATURE_ACTION_BAR)) {
            ActionBar actionBar = getActivityActionBar(activity);
            if (keyCodeOf(event) == KeyEvent.KEYCODE_MENU && actionBar != null) {
                if (dispatchToActionBar(actionBar, event)) {
                    return true;
                }
            }
        }
        // Each stage returning true ends the chain at once, so later stages never see an event an
        // earlier one consumed.
        if (superWindowKeyEvent(window, event)) {
            return true;
        }
        View decor = getDecorView(window);
        if (tryDecorViewKey(decor, event)) {
            return true;
        }
        // Without a decor view the final dispatch runs with a null DispatcherState.
        KeyEvent.DispatcherState state = decor != null ? getViewDispatcherState(decor) : null;
        // The activity is both the KeyEvent.Callback that receives onKeyDown/onKeyUp and the
        // target object passed to dispatch.
        return dispatchEventCompat(event, activity, state, activity);
    }

    public static boolean dispatchDialogKey(Dialog dialog, KeyEvent event) {
        // Read reflectively from the dialog; null when the listener is unset or the field could
        // not be resolved, in which case dispatch goes straight to the window stage.
        DialogInterface.OnKeyListener listener = getDialogKeyListener(dialog);
        if (listener != null && callOnKey(listener, dialog, getKeyCode(event), event)) {
            return true;
        }
        Window window = getDialogWindow(dialog);
        if (superWindowKey(window, event)) {
            return true;
        }
        View decor = getWindowDecorView(window);
        if (tryViewKey(decor, event)) {
            return true;
        }
        KeyEvent.DispatcherState state = decor != null ? getViewKeyDispatcherState(decor) : null;
        // Same tail as the activity chain, with the dialog as both receiver and target.
        return dispatchKeyEventCompat(event, dialog, state, dialog);
    }

    /**
     * Uses ViewKeyUtil.onViewKeyEventFallback, a different entry point from the onViewKeyEvent
     * used inside the chains.
     */
    public static boolean dispatchViewKey(View v, KeyEvent event) {
        return dispatchViewKeyFallback(v, event);
    }

    /**
     * A null keyHandler returns false before any SDK or callback check, so nothing is dispatched
     * at all. Example: SDK 26 with an Activity callback goes to dispatchToActivity; SDK 28 with
     * the same callback calls only the handler; SDK 26 with another Window.Callback and a null
     * decor view calls only the handler.
     */
    public static boolean dispatchKeyEvent(KeyHandler keyHandler, View decorView, Window.Callback callback, KeyEvent keyEvent) {
        if (keyHandler == null) {
            return false;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return dispatchViaHandler(keyHandler, keyEvent);
        } else if (callback instanceof Activity) {
            return dispatchToActivity((Activity) callback, keyEvent);
        } else if (callback instanceof Dialog) {
            return dispatchToDialog((Dialog) callback, keyEvent);
        } else {
            // Neither an Activity nor a Dialog: try the view first, then the handler.
            if (decorView != null && tryViewKeyFallback(decorView, keyEvent)) {
                return true;
            }
            if (handleKeyWithHandler(keyHandler, keyEvent)) {
                return true;
            } else {
                return false;
            }
        }
    }

    public static boolean dispatchToActivity(Activity activity, KeyEvent event) {
        if (dispatchActivityKey(activity, event)) {
            return true;
        }
        return false;
    }

    public static boolean dispatchToDialog(Dialog dialog, KeyEvent event) {
        if (dispatchDialogKey(dialog, event)) {
            return true;
        }
        return false;
    }

    /**
     * Same call as tryViewKey and tryViewKeyFallback: all three forward to
     * ViewKeyUtil.onViewKeyEvent.
     */
    public static boolean tryDecorViewKey(View decorView, KeyEvent event) {
        return ViewKeyUtil.onViewKeyEvent(decorView, event);
    }

    public static boolean tryViewKey(View view, KeyEvent keyEvent) {
        return ViewKeyUtil.onViewKeyEvent(view, keyEvent);
    }

    public static boolean tryViewKeyFallback(View view, KeyEvent keyEvent) {
        return ViewKeyUtil.onViewKeyEvent(view, keyEvent);
    }

    public static boolean dispatchViewKeyFallback(View view, KeyEvent keyEvent) {
        return ViewKeyUtil.onViewKeyEventFallback(view, keyEvent);
    }

    public static boolean handleKeyWithHandler(KeyHandler keyHandler, KeyEvent keyEvent) {
        return keyHandler.handleKeyEvent(keyEvent);
    }

    public static KeyEvent.DispatcherState getViewDispatcherState(View view) {
        return view.getKeyDispatcherState();
    }

    public static KeyEvent.DispatcherState getViewKeyDispatcherState(View view) {
        return view.getKeyDispatcherState();
    }

    public static boolean callOnKey(DialogInterface.OnKeyListener listener, DialogInterface dialog, int keyCode, KeyEvent event) {
        return listener.onKey(dialog, keyCode, event);
    }

    /**
     * Window.superDispatchKeyEvent hands the event to the window's view hierarchy;
     * superWindowKeyEvent below makes the same call.
     */
    public static boolean superWindowKey(Window window, KeyEvent event) {
        return window.superDispatchKeyEvent(event);
    }

    public static Window getDialogWindow(Dialog dialog) {
        return dialog.getWindow();
    }

    public static View getWindowDecorView(Window window) {
        return window.getDecorView();
    }

    public static boolean dispatchEventCompat(KeyEvent event, KeyEvent.Callback receiver, KeyEvent.DispatcherState state, Object target) {
        return event.dispatch(receiver, state, target);
    }

    public static boolean dispatchKeyEventCompat(KeyEvent event, KeyEvent.Callback receiver, KeyEvent.DispatcherState state, Object target) {
        return event.dispatch(receiver, state, target);
    }

    public static boolean superWindowKeyEvent(Window window, KeyEvent event) {
        return window.superDispatchKeyEvent(event);
    }

    public static boolean dispatchToActionBar(ActionBar actionBar, KeyEvent event) {
        return dispatchActionBarKey(actionBar, event);
    }

    public static boolean dispatchViaHandler(KeyHandler keyHandler, KeyEvent keyEvent) {
        return keyHandler.handleKeyEvent(keyEvent);
    }

    public static int keyCodeOf(KeyEvent event) {
        return event.getKeyCode();
    }

    /**
     * Auto-unboxing throws NullPointerException if given null.
     */
    public static boolean unboxBoolean(Boolean bool) {
        return bool;
    }

    public static Object getFieldValue(Field field, Object instance) throws IllegalAccessException {
        return field.get(instance);
    }

    public static Object invokeMethod(Method method, Object instance, Object[] args) throws IllegalAccessException, InvocationTargetException {
        return method.invoke(instance, args);
    }

    public static int getKeyCode(KeyEvent event) {
        return event.getKeyCode();
    }

    /**
     * getDeclaredField searches only the given class, not its superclasses, and also finds private
     * fields, unlike getMethod in findMethod.
     */
    public static Field getDeclaredField(Class target, String name) throws NoSuchFieldException {
        return target.getDeclaredField ( name );
    }

    public static void setFieldAccessible(Field field, boolean flag) {
        field.setAccessible(flag);
    }

    public static Method findMethod(Class startClass, String methodName, Class[] parameterTypes) throws NoSuchMethodException {
        return startClass.getMethod ( methodName, parameterTypes );
    }

    /**
     * Only reached from dispatchActionBarKey, whose caller has already checked the action bar for
     * null.
     */
    public static Class getObjectClass(Object o) {
        return o.getClass ();
    }

    /**
     * Cached reflective lookup of the Dialog's private mOnKeyListener field.
     */
    public static Field onKeyListenerField;
    /**
     * Same role as menuKeyResolved: once true, a null onKeyListenerField means the lookup failed
     * and is not retried.
     */
    public static boolean onKeyListenerResolved;

    public static DialogInterface.OnKeyListener getOnKeyListener(Dialog dialog) {
        if (!KeyDispatchHelper.onKeyListenerResolved) {
            try {
                // The lookup is on Dialog.class itself, so it covers Dialog subclasses too.
                // setAccessible is needed because the field is private, and it runs only if the
                // lookup succeeded.
                KeyDispatchHelper.onKeyListenerField = getDeclaredField(Dialog.class, "mOnKeyListener");
                setFieldAccessible(KeyDispatchHelper.onKeyListenerField, true);
            }
            catch (NoSuchFieldException exception) {
            }
            KeyDispatchHelper.onKeyListenerResolved = true;
        }
        Field field = KeyDispatchHelper.onKeyListenerField;
        if (field != null) {
            try {
                // The cast value is null when the dialog has no listener set; an access failure
                // also yields null.
                return (DialogInterface.OnKeyListener) getFieldValue(field, dialog);
            }
            catch (IllegalAccessException exception) {
                return null;
            }
        }
        return null;
    }

    public static DialogInterface.OnKeyListener getDialogKeyListener(Dialog dialog) {
        return getOnKeyListener(dialog);
    }
}
