package unnamed;

import android.content.Intent;

public interface IntentSender {
    Task2<Integer> sendIntent(Intent intent);
}
