/*
 * Holds one shared Status, code 8, reporting that the connection to the services was lost.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public final class ConnectionStatuses {
   public static final Status CONNECTION_LOST = new Status(
      8,
      "The connection to Google Play services was lost"
   );
}
