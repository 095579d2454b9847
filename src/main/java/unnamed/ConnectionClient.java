/*
 * Two-method connection callback; the cause of a suspension is a plain int code.
 */
package unnamed;

import android.os.Bundle;

/**
 * Told when an API client's connection is suspended with a cause, or connected with a Bundle.
 */
public interface ConnectionClient {
    void onConnectionSuspended(int cause);

    void onConnected(Bundle connectionHint);
}
