/*
 * Closes Closeables: closeQuietly skips null and swallows IOException, while close lets it
 * propagate.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

@Deprecated
public final class IoUtils {
    public static void close(Closeable closeable) throws IOException {
        closeable.close();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            // Only IOException is caught here; runtime exceptions from close still propagate to
            // the caller.
            try {
                close(closeable);
            } catch (IOException ioexception) {
                // Errors on close are ignored.
            }
        }
    }
}
