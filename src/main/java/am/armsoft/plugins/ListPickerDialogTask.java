/*
 * A UI-thread Runnable that builds, styles and shows the picker dialog from the data ListPicker
 * prepared. It makes a cancelable single-choice AlertDialog with the given title and rows and
 * checks selectedIndex. It attaches an item listener and a cancel listener, and both read this
 * task's public final fields back, chiefly itemsArray and callbackContext. It then sets the window
 * animation style and shows the dialog. Each dialog ends in exactly one of two ways: a row tap
 * (item listener) or a cancel (cancel listener).
 */
package am.armsoft.plugins;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.json.JSONArray;

public class ListPickerDialogTask
        implements Runnable {

    public final String title;
    public final CharSequence[] texts;
    public final int selectedIndex;
    public final JSONArray itemsArray;
    public final CordovaInterface cordova;
    public final CallbackContext callbackContext;

    /**
     * items and itemsArray must have the same length and order, because the click position is used
     * directly as an index into itemsArray.
     */
    public ListPickerDialogTask(ListPicker listPicker,
                                CordovaInterface cordova,
                                String title,
                                CharSequence[] items,
                                int selectedIndex,
                                JSONArray itemsArray,
                                CallbackContext callbackContext) {
        this.cordova = cordova;
        this.title = title;
        this.texts = items;
        this.selectedIndex = selectedIndex;
        this.itemsArray = itemsArray;
        this.callbackContext = callbackContext;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity(this.cordova)
        );
        setDialogTitle(builder, title);
        // Setting cancelable to true is what lets the back key and outside touches cancel the
        // dialog and reach the cancel listener.
        setCancelable(builder, true);
        // add list items
        setSingleChoiceItems(builder,
                texts,
                selectedIndex, // select item by default
                new ListPickerItemListener(this)
        );

        // handle back key and touching outside of dialog
        setOnCancelListener(builder, new ListPickerCancelListener(this));

        // create() must come after every builder call; builder changes made later would not reach
        // this dialog.
        AlertDialog dialog = create(builder);
        Window dialogWindow = getWindow(dialog);
        WindowManager.LayoutParams attributes = getAttributes(dialogWindow);
        // The animation style is written into the window's current attributes object before
        // show().
        attributes.windowAnimations = android.R.style.Animation_Dialog;
        showDialog(dialog);
    }

    public static Activity getActivity(CordovaInterface cordova) {
        return cordova.getActivity();
    }

    /**
     * A checkedItem of -1 leaves every row unchecked. Since no buttons are added, the listener
     * fires on each tap and does the whole selection there.
     */
    public static AlertDialog.Builder setSingleChoiceItems(AlertDialog.Builder builder,
                                                           CharSequence[] items, int checkedItem,
                                                           DialogInterface.OnClickListener itemListener) {
        return builder.setSingleChoiceItems(
                items,
                checkedItem, // select item by default
                itemListener
        );
    }

    public static void showDialog(AlertDialog dialog) {
        dialog.show();
    }

    public static AlertDialog.Builder setDialogTitle(AlertDialog.Builder builder, CharSequence title) {
        return builder.setTitle(title);
    }

    public static AlertDialog.Builder setCancelable(AlertDialog.Builder builder, boolean cancelable) {
        return builder.setCancelable(cancelable);
    }

    public static Window getWindow(AlertDialog dialog) {
        return dialog.getWindow();
    }

    public static WindowManager.LayoutParams getAttributes(Window dialogWindow) {
        return dialogWindow.getAttributes();
    }


    public static AlertDialog.Builder setOnCancelListener(AlertDialog.Builder builder, DialogInterface.OnCancelListener listener) {
        return builder.setOnCancelListener(listener);
    }

    public static AlertDialog create(AlertDialog.Builder builder) {
        return builder.create();
    }
}
