package unnamed;

import java.io.IOException;
import java.io.Writer;

/**
 * Callers may build a string or stream to a Writer. Both paths can throw ConnectionException.
 */
public interface Serializer {

    // Converts the object into its serialized string form.
    String serialize(Object source) throws ConnectionException;

    // Writes the serialized form of the object to the given writer.
    void serializeTo(Object source, Writer dest)
            throws IOException, ConnectionException;
}
