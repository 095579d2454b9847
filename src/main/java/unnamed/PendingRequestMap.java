package unnamed;

import androidx.collection.ArrayMap;

public class PendingRequestMap<K, V> extends ArrayMap<K, V> {
}
