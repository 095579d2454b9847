/*
 * Writes one string to the context and drops the chained context it returns.
 */
package unnamed;

import java.io.IOException;

public final class EncoderSupport {
    public static void writeString(String value, EncoderContext context) throws IOException {
        context.add(value);
    }
}
