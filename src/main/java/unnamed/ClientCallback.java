/*
 * Receives a result by id and state, carried as an object or a Bundle.
 */
package unnamed;

import android.os.Bundle;

public interface ClientCallback {
    void onResult(String resultId, String state, Object data);

    void onResultBundle(String resultId, String state, Bundle bundle);
}
