package unnamed;

import android.os.Bundle;

/**
 * Receives int state changes and the Bundle when state is saved.
 */
public interface SavedStateListener {
    void onStateChanged(int state);

    void onStateSaved(Bundle state);
}
