/*
 * Chainable writer: add takes a string and returns a context for the next write.
 */
package unnamed;

import java.io.IOException;

public interface EncoderContext {
    EncoderContext add(String value) throws IOException;
}
