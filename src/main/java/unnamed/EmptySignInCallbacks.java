/*
 * Turns the four sign-in result callbacks into final no-ops, so these results are discarded and
 * subclasses cannot override them.
 */
package unnamed;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.signin.internal.zaa;

/**
 * Still abstract, so any other members inherited from SignInCallbackStub remain for subclasses.
 */
public abstract class EmptySignInCallbacks extends SignInCallbackStub {

    @Override
    public final void onStatusResult(Status status) {
    }

    @Override
    public final void onAccountResult(Status status, GoogleSignInAccount googleSignInAccount) {
    }

    @Override
    public final void onConnectionResult(ConnectionResult connectionResult, zaa zaa) {
    }

    @Override
    public final void onDisconnectResult(Status status) {
    }
}
