/*
 * Two-way messenger request whose reply is the nested "data" bundle, with Bundle.EMPTY in place of
 * a missing one.
 */
package unnamed;

import android.os.Bundle;

public final class DataBundleRequest extends MessengerRequest<Bundle> {
  public DataBundleRequest(int id, int type, Bundle bundle) {
    // The type argument is not passed on; the superclass always receives 1.
    super(id, 1, bundle);
  }

  @Override
  public final void deliver(Bundle bundle) {
    Bundle data = bundle.getBundle("data");
    finish(data == null ? Bundle.EMPTY : data);
  }

  @Override
  public final boolean isOneWay() {
    return false;
  }
}
