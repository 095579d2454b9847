/*
 * Wraps one sign-in response in a Runnable, so whoever runs it decides the thread; run passes both
 * fields to the coordinator's static delivery method.
 */
package unnamed;

import com.google.android.gms.signin.internal.zaj;

/**
 * Hands a sign-in response to its coordinator on the coordinator's thread.
 */
public final class SignInResponseTask implements Runnable {
    public final SignInCoordinator coordinator;
    public final zaj response;

    public SignInResponseTask(SignInCoordinator coordinator, zaj response) {
        this.coordinator = coordinator;
        this.response = response;
    }

    @Override
    public void run() {
        SignInCoordinator.deliverSignInResponse(coordinator, response);
    }
}
