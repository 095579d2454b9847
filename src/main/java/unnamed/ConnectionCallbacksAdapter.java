/*
 * Forwards both connection callbacks unchanged to a wrapped ConnectionClient: suspension with its
 * cause code, and connection with its bundle.
 */
package unnamed;

import android.os.Bundle;

public final class ConnectionCallbacksAdapter
  implements ServiceClient.ConnectionCallbacks
{
  public final ConnectionClient listener;

  public ConnectionCallbacksAdapter(ConnectionClient listener)
  {
    this.listener = listener;
  }

  @Override
  public final void onConnectionSuspended(int cause)
  {
    listener.onConnectionSuspended(cause);
  }

  @Override
  public final void onConnected(Bundle bundle)
  {
    listener.onConnected(bundle);
  }
}
