/*
 * Answers a cancelled picker, such as a back press or a touch outside the dialog, by sending an
 * ERROR PluginResult with no message through the task's callback context, so the JavaScript
 * caller's error path runs.
 */
package am.armsoft.plugins;

import android.content.DialogInterface;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;

public class ListPickerCancelListener
        implements DialogInterface.OnCancelListener {

    public final ListPickerDialogTask dialogTask;

    public ListPickerCancelListener(ListPickerDialogTask dialogTask) {
        this.dialogTask = dialogTask;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        sendCancelResult(dialogTask.callbackContext,
                new PluginResult(PluginResult.Status.ERROR)
        );
    }

    public static void sendCancelResult(CallbackContext callbackContext, PluginResult result) {
        callbackContext.sendPluginResult(result);
    }
}
