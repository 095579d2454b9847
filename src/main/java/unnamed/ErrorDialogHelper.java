/*
 * Click listener for an error dialog, built with an activity, a resolution intent and a request
 * code. The activity's onActivityResult later receives that request code.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

/**
 * The positive button of an error dialog: starts the resolution intent for a result, then closes.
 */
public class ErrorDialogHelper implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final Intent intent;
    public final int requestCode;

    public ErrorDialogHelper(Activity activity, Intent intent, int requestCode) {
        this.activity = activity;
        this.intent = intent;
        this.requestCode = requestCode;
    }

    public static ErrorDialogHelper create(Activity activity, Intent intent, int requestCode) {
        return new ErrorDialogHelper(activity, intent, requestCode);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // A null intent starts nothing; the dialog just closes.
            if (intent != null) {
                activity.startActivityForResult(intent, requestCode);
            }
        } catch (ActivityNotFoundException e) {
            // When no activity can handle the intent, the failure is only logged and the click
            // otherwise does nothing.
            Log.e("DialogRedirect", "Failed to start resolution intent", e);
        } finally {
            // finally closes the dialog on every path, including the null intent and the logged
            // failure.
            dialog.dismiss();
        }
    }
}
