/*
 * Sends an Intent and returns a Task that yields an Integer result.
 */
package unnamed;

import android.content.Intent;

public interface IntentSender {
    Task<Integer> sendIntent(Intent intent);
}
