/*
 * Posted as a Runnable, so the failure reaches the coordinator's result callbacks on whatever
 * thread runs it rather than the caller's.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

/**
 * Fails a sign-in that asks for no scopes with code 4 (sign-in required).
 */
public final class EmptyScopesTask implements Runnable {
    public final SignInCoordinator coordinator;

    public EmptyScopesTask(SignInCoordinator coordinator) {
        this.coordinator = coordinator;
    }

    @Override
    public void run() {
        SignInCoordinator.getResultCallbacks(coordinator).onFailure(new ConnectionResult(4));
    }
}
