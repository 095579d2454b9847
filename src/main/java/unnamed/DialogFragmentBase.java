/*
 * Holds no state; onConnectionError receives the failed result and the client id and does nothing
 * with them.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

/**
 * Resolves a failed connection of an API client that has no activity of its own to show it in.
 */
public class DialogFragmentBase {
    public DialogFragmentBase() {
    }

    /** No resolution UI is attached to this helper, so the failure is left to the client's callbacks. */
    public void onConnectionError(ConnectionResult result, int clientId) {
    }
}
