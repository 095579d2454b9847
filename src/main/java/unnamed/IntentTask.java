/*
 * Continuation that, when a Task finishes, passes its stored Context and Intent plus that task to
 * IntentProcessor.retryOnServiceUnavailable and returns whatever Task that call gives back.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public final class IntentTask implements Continuation {

    public final Context context;

    public final Intent intent;

    public IntentTask(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public final Object then(Task task) {
        return invokeWithContext(context, intent, task);
    }

    public static Task invokeWithContext(Context c, Intent i, Task task) {
        return IntentProcessor.retryOnServiceUnavailable(c, i, task);
    }
}
