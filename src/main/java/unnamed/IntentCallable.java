/*
 * Wraps one IntentProcessor.startServiceForResult call as a Callable. The service start can then
 * be submitted to an executor and its Integer result read from a Future.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.concurrent.Callable;

public final class IntentCallable implements Callable<Integer> {
    public final Context context;
    public final Intent intent;

    public IntentCallable(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public Integer call() {
        return IntentProcessor.startServiceForResult(context, intent);
    }
}
