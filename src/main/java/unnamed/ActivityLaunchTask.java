/*
 * Defers starting an activity for a result. The intent, activity and request code are stored at
 * construction and used only when execute runs, which passes them to startActivityForResult.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public final class ActivityLaunchTask extends Action {

    public final Intent intent;
    public final Activity activity;
    public final int requestCode;

    public ActivityLaunchTask(Intent intent, Activity activity, int requestCode) {
        this.intent = intent;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void execute() {
        // A null intent makes execute do nothing, so no activity starts and no result arrives for
        // requestCode.
        if (this.intent != null) {
            launchActivity(this.activity, this.intent, this.requestCode);
        }
    }

    public static void launchActivity(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
