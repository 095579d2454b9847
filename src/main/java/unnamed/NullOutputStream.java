/*
 * A sink that drops every byte. The array write still checks its bounds as OutputStream's contract
 * requires and throws for an offset or length outside b.
 */
package unnamed;

import java.io.OutputStream;

/**
 * Discards all that is written to it.
 */
public final class NullOutputStream extends OutputStream {
    @Override
    public void write(int b) {
    }

    @Override
    public void write(byte[] b, int off, int len) {
        if (off < 0 || len < 0 || off + len > b.length) {
            throw new IndexOutOfBoundsException();
        }
    }
}
