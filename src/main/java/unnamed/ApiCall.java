/*
 * An abstract queued call carrying an int type fixed at construction. Subclasses supply how it
 * runs against a client state and how it reports a failure, either as a Status or as a
 * RuntimeException.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

/**
 * A call queued on a GoogleApiManager client: run once the client is connected, or failed.
 */
public abstract class ApiCall {
    public final int type;

    public ApiCall(int type) {
        this.type = type;
    }

    public abstract void onFailure(Status status);

    public abstract void fail(RuntimeException exception);

    public abstract void execute(GoogleApiManager.ClientState<?> clientState) throws DeadObjectException;

    /** Registers the call's pending result, to be released on sign-out when releaseOnSignOut. */
    public abstract void track(PendingResultTracker tracker, boolean releaseOnSignOut);

    /** Status 19 (remote exception) naming the exception. */
    public static Status statusFrom(RemoteException e) {
        // A DeadObjectException with message "gone" gives status 19 with "DeadObjectException:
        // gone"; a null message appears as "null".
        return new Status(19, e.getClass().getSimpleName() + ": " + e.getLocalizedMessage());
    }
}
