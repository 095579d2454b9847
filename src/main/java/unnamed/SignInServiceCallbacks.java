/*
 * Binder callback interface with one method per kind of sign-in result: the sign-in response,
 * disconnect and status results, a connection result with extra data, and an account with its
 * status.
 */
package unnamed;

import android.os.IInterface;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zaj;

/**
 * Binder callback set; each method delivers one kind of sign-in result.
 */
public interface SignInServiceCallbacks extends IInterface {
  void onSignInResponse(zaj response);

  void onDisconnectResult(Status status);

  void onStatusResult(Status status);

  void onConnectionResult(ConnectionResult connectionResult, zaa result);

  void onAccountResult(Status status, GoogleSignInAccount account);
}
