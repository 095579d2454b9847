package unnamed;

public class ResultMap<K, V> extends PendingRequestMap<K, V> {
}
