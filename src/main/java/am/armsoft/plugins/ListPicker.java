/*
 * A Cordova plugin that handles the "showPicker" action by showing a native single-choice list
 * dialog. It reads an options object holding a title, a selectedValue and an items array of {text,
 * value} objects. It builds the row texts, finds the row to preselect, and hands both to a
 * ListPickerDialogTask that runs on the activity's UI thread. execute only starts the dialog. The
 * result reaches JavaScript later, through the same CallbackContext, from the dialog's item or
 * cancel listener.
 */
package am.armsoft.plugins;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListPicker
        extends CordovaPlugin {

    /**
     * Returns true only for "showPicker", after starting the dialog. Any other action returns
     * false, which tells Cordova the action is unknown. A missing or mistyped option makes a
     * JSONException leave execute before any dialog is built.
     */
    @Override
    public boolean execute(String action,
                           JSONArray args,
                           CallbackContext callbackContext) throws JSONException {
        if (matchesAction(action, "showPicker")) {
            dispatchOpen(this, args, callbackContext);
            return true;
        } else {

            return false;
        }
    }

    /**
     * Requires args[0] to be an object with string keys "title" and "selectedValue" and an array
     * "items". Each item must have string keys "text" and "value". org.json getters throw
     * JSONException when a key is absent.
     */
    public void openPicker(JSONArray args,
                           CallbackContext callbackContext) throws JSONException {
        JSONObject root = getRootObject(args, 0);
        String title = getTitle(root, "title");
        String selectedValue = getSelectedValue(root, "selectedValue");
        JSONArray items = getArray(
                root,
                "items"
        );
        // A value of -1 means no row is preselected, and this is how it stays when no item's value
        // equals selectedValue.
        int selectedIndex = -1;
        List<CharSequence> listOfItems = new ArrayList<>();

        // Rows are added in JSON order, so row i is items[i], which the click listener relies on.
        // A later match overwrites an earlier one, so for values ["a","b","a"] and selectedValue
        // "a" the selectedIndex ends as 2.
        int i = 0;
        while (i < getLength(items)) {
            JSONObject item = getItemObject(items, i);
            String text = getItemText(item, "text");
            addItem(listOfItems, text);
            String value = getItemValue(item, "value");
            if (isSameValue(selectedValue, value)) {
                selectedIndex = i;
            }
            i++;
        }

        // convert to array
        CharSequence[] choiceItems = (CharSequence[]) listToArray(
                listOfItems, new CharSequence[sizeOf(listOfItems)]
        );
        // The raw items array is passed along so that a tapped row's position can be mapped back
        // to its "value" string.
        ListPickerDialogTask dialogTask = new ListPickerDialogTask(
                this, cordova, title, choiceItems, selectedIndex,
                items, callbackContext
        );

        Activity activity = activityOf(this.cordova);
        // runOnUiThread runs the task at once if the caller is already on the UI thread; otherwise
        // it posts the task there, because dialogs must be built on that thread.
        runOnUi(activity, dialogTask);
    }


    public static boolean matchesAction(String action, Object expectedAction) {
        return action.equals(expectedAction);
    }

    public static void dispatchOpen(ListPicker picker, JSONArray args,
                                    CallbackContext callbackContext) throws JSONException {
        picker.openPicker(args, callbackContext);
    }

    public static String getSelectedValue(JSONObject root, String key) throws JSONException {
        return root.getString(key);
    }

    public static JSONArray getArray(JSONObject root, String key) throws JSONException {
        return root.getJSONArray(key);
    }

    public static boolean addItem(List listOfItems, Object item) {
        return listOfItems.add(item);
    }

    public static int sizeOf(List listOfItems) {
        return listOfItems.size();
    }

    /**
     * toArray given an array of exactly the list's size fills and returns that same array, so the
     * CharSequence[] cast at the call site holds.
     */
    public static Object[] listToArray(List listOfItems,
                                       Object[] arr) {
        return listOfItems.toArray(arr);
    }


    public static void runOnUi(Activity activity, Runnable dialogTask) {
        activity.runOnUiThread(dialogTask);
    }





    public static Activity activityOf(CordovaInterface cordovaInterface) {
        return cordovaInterface.getActivity();
    }

    public static String getItemText(JSONObject item, String key) throws JSONException {
        return item.getString(key);
    }

    public static int getLength(JSONArray items) {
        return items.length();
    }

    public static String getItemValue(JSONObject item, String key) throws JSONException {
        return item.getString(key);
    }

    public static JSONObject getItemObject(JSONArray items, int index) throws JSONException {
        return items.getJSONObject(index);
    }

    /**
     * The comparison is a case-sensitive String.equals, with selectedValue as the receiver.
     */
    public static boolean isSameValue(String selectedValue, Object value) {
        return selectedValue.equals(value);
    }

    public static String getTitle(JSONObject root, String key) throws JSONException {
        return root.getString(key);
    }

    public static JSONObject getRootObject(JSONArray args, int index) throws JSONException {
        return args.getJSONObject(index);
    }
}
