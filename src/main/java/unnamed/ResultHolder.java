/*
 * Declares a generic result holder whose nested callback receives a Status.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public abstract class ResultHolder<R extends Result> {
    public interface ResultCallback {
        void onResult(Status status);
    }
}
