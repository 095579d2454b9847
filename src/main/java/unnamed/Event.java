/*
 * Pairs a payload with its Class object; toString prints both, for example Event{type: class
 * java.lang.String, payload: hi}.
 */
package unnamed;

public class Event<T> {
    public Class<T> type;
    public T payload;

    public Class<T> getType() {
        return type;
    }

    @Override
    public String toString() {
        return String.format("Event{type: %s, payload: %s}", type, payload);
    }
}
