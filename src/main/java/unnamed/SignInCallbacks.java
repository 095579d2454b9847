/*
 * Receives one of two outcomes: a failure result, or an account accessor with its granted scopes.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;

import java.util.Set;

/**
 * Told the outcome of a sign-in: the resolved account, or the failure.
 */
public interface SignInCallbacks {
    void onFailure(ConnectionResult result);

    void onAccountResolved(AccountAccessor accessor, Set<Scope> scopes);
}
