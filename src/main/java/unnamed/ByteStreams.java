/*
 * Reads a stream fully into one byte array, or wraps it in a length limit. toByteArray fills a
 * queue of buffers whose sizes double from 8192, then combineBuffers copies them in order into one
 * array of exact size.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Deque;

public final class ByteStreams{

    static {
        new NullOutputStream();
    }

    public static InputStream limit(InputStream in, long limit) {
        return new LimitedInputStream(in, limit);
    }

    public static byte[] toByteArray(InputStream in)
            throws IOException {
        Preconditions.checkNotNull(in);
        ArrayDeque bufs = new ArrayDeque(20);
        int totalLen = 0;
        int bufSize = 8192;
        // Reading stops at a cap of 2147483639 total bytes; len never exceeds the room left below
        // that cap, so totalLen cannot pass it.
        while (totalLen < 2147483639) {
            int len = Math.min(bufSize, 2147483639 - totalLen);
            byte[] buf = new byte[len];
            bufs.add(buf);
            int r;
            for (int off = 0; off < len; off += r) {
                r = in.read(buf, off, len - off);
                if (r == -1) {
                    // End of stream can come mid-buffer, so only totalLen bytes are combined; e.g.
                    // 10000 bytes fill the 8192 buffer, then 1808 bytes of a 16384 buffer.
                    return combineBuffers(bufs, totalLen);
                }
                totalLen += r;
            }
            bufSize = SaturatedMath.multiply(bufSize, 2);
        }
        // At the cap, one more read decides: end of stream returns the data, and any further byte
        // throws OutOfMemoryError.
        if (in.read() == -1) {
            return combineBuffers(bufs, 2147483639);
        }
        throw new OutOfMemoryError("input is too large to fit in a byte array");
    }

    // Copies the queued buffers, in order, into one array of the given length.
    public static byte[] combineBuffers(Deque<byte[]> bufs, int totalLen){
        byte[] result = new byte[totalLen];
        int remaining=totalLen;

        // The queue must hold at least totalLen bytes, or removeFirst throws on the empty deque;
        // with totalLen 0 nothing is removed.
        while(remaining>0) {
            byte[] buf = bufs.removeFirst();
            int bytesToCopy = Math.min(remaining, buf.length);
            int resultOffset = totalLen - remaining;
            System.arraycopy(buf, 0, result, resultOffset, bytesToCopy);
            remaining -= bytesToCopy;
        }

        return result;
    }

}
