/*
 * Handles a tap on a picker row. It uses the tapped position to fetch the matching object from the
 * task's items array, reads its "value" string, dismisses the dialog and sends that string as an
 * OK result. If the item or its value cannot be read, it sends a JSON_EXCEPTION result instead and
 * leaves the dialog open.
 */
package am.armsoft.plugins;

import android.content.DialogInterface;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListPickerItemListener
        implements DialogInterface.OnClickListener {

    public final ListPickerDialogTask dialogTask;

    public ListPickerItemListener(ListPickerDialogTask dialogTask) {
        this.dialogTask = dialogTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // which is the row position, the same as the index in itemsArray.
            JSONObject item = getItemAt(dialogTask.itemsArray, which);
            String value = getValue(item, "value");
            // dismiss() does not fire the OnCancelListener, so a pick sends only this OK result
            // and no ERROR.
            dismissDialog(dialog);
            sendOk(dialogTask.callbackContext,
                    new PluginResult(
                            PluginResult.Status.OK,
                            value
                    )
            );
        } catch (JSONException e) {
            // On this path the dialog is not dismissed, so the user can still tap another row or
            // cancel.
            sendError(dialogTask.callbackContext,
                    new PluginResult(
                            PluginResult.Status.JSON_EXCEPTION
                    )
            );
        }
    }

    public static JSONObject getItemAt(JSONArray itemsArray, int index) throws JSONException {
        return itemsArray.getJSONObject(index);
    }

    public static String getValue(JSONObject item, String key) throws JSONException {
        return item.getString(key);
    }

    public static void dismissDialog(DialogInterface dialog) {
        dialog.dismiss();
    }

    public static void sendOk(CallbackContext callbackContext, PluginResult pluginResult) {
        callbackContext.sendPluginResult(pluginResult);
    }

    public static void sendError(CallbackContext callbackContext, PluginResult pluginResult) {
        callbackContext.sendPluginResult(pluginResult);
    }
}
