/*
 * Wraps a stream with a byte budget kept in left. Every read and skip lowers the budget, and reset
 * restores it to its value at mark. Once left is 0, reads return -1 without touching the wrapped
 * stream.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads at most limit bytes from the wrapped stream, then reports its end.
 */
public final class LimitedInputStream extends FilterInputStream {
    public long left;
    /**
     * -1 means mark has not been called, and reset then throws.
     */
    public long mark = -1;

    public LimitedInputStream(InputStream in, long limit) {
        super(in);
        left = limit;
    }

    @Override
    public int available() throws IOException {
        // The minimum can never exceed in.available(), which is an int, so the cast keeps its
        // value.
        return (int) Math.min(in.available(), left);
    }

    @Override
    public synchronized void mark(int readLimit) {
        in.mark(readLimit);
        // Saves the remaining budget, so that reset can restore it together with the wrapped
        // stream's position.
        mark = left;
    }

    @Override
    public int read() throws IOException {
        if (left == 0) {
            return -1;
        }
        int b = in.read();
        if (b != -1) {
            left--;
        }
        return b;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (left == 0) {
            return -1;
        }
        // The request is shrunk to the budget. With left 3 and len 10, at most 3 bytes are asked
        // for; after reading 3, left is 0 and the next read returns -1.
        int n = in.read(b, off, (int) Math.min(len, left));
        if (n != -1) {
            left -= n;
        }
        return n;
    }

    @Override
    public synchronized void reset() throws IOException {
        if (mark == -1) {
            throw new IOException("Mark not set");
        }
        in.reset();
        left = mark;
    }

    @Override
    public long skip(long n) throws IOException {
        // Skipping is bounded the same way. The wrapped stream may skip fewer bytes, and only the
        // count it reports is charged.
        long skipped = in.skip(Math.min(n, left));
        left -= skipped;
        return skipped;
    }
}
