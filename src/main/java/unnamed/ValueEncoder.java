/*
 * Writes one value through an encoder context and may fail with IOException.
 */
package unnamed;

import java.io.IOException;

public interface ValueEncoder {
    void write(Object value, Object encoderContext) throws IOException;
}
