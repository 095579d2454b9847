/*
 * Base for an API call whose result goes to a PendingTaskCompletion. execute runs the subclass's
 * doExecute and turns each failure into a completion. Remote errors become a Status passed to
 * onFailure, which sets an ApiStatusException. Runtime errors go to fail, which sets the exception
 * directly.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class TaskApiCall<T> extends ApiCall {
    public final PendingTaskCompletion<T> completionSource;

    public abstract void doExecute(GoogleApiManager.ClientState<?> clientState) throws RemoteException;

    public TaskApiCall(int type, PendingTaskCompletion<T> completionSource) {
        super(type);
        this.completionSource = completionSource;
    }

    @Override
    public void fail(RuntimeException runtimeException) {
        trySetException(this.completionSource, runtimeException);
    }

    @Override
    public final void execute(final GoogleApiManager.ClientState<?> clientState) throws DeadObjectException {
        try {
            doExecute(clientState);
        } catch (DeadObjectException e) {
            completeWithDeadStatus(this, deadObjectStatus(e));
            throw e;
        } catch (RemoteException e2) {
            // Other remote errors only complete the task, and nothing propagates to the caller.
            completeWithRemoteStatus(this, remoteStatus(e2));
        } catch (RuntimeException e3) {
            completeWithRuntimeError(this, e3);
        }
    }

    @Override
    public void onFailure(Status status) {
        setTaskException(this.completionSource, new ApiStatusException(status));
    }

    public static Status remoteStatus(RemoteException remoteException) {
        return ApiCall.statusFrom(remoteException);
    }

    public static Status deadObjectStatus(RemoteException remoteException) {
        return ApiCall.statusFrom(remoteException);
    }

    /**
     * Dispatches through the instance, so a subclass override of onFailure or fail receives the
     * status or exception.
     */
    public static void completeWithRemoteStatus(ApiCall responseSink, Status s) {
        responseSink.onFailure(s);
    }

    public static void runDoExecute(TaskApiCall taskApiCall, GoogleApiManager.ClientState clientState) throws RemoteException {
        taskApiCall.doExecute(clientState);
    }

    public static void completeWithDeadStatus(ApiCall responseSink, Status s) {
        responseSink.onFailure(s);
    }

    public static void completeWithRuntimeError(ApiCall responseSink, RuntimeException runtimeException) {
        responseSink.fail(runtimeException);
    }

    public static boolean trySetException(PendingTaskCompletion pendingTaskCompletion, Exception exception) {
        return pendingTaskCompletion.setException(exception);
    }

    public static boolean setTaskException(PendingTaskCompletion pendingTaskCompletion, Exception exception) {
        return pendingTaskCompletion.setException(exception);
    }
}
