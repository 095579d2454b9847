package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Helpers for reading whole streams into memory.
 */
public final class ByteStreams{

    static {
        new NullOutputStream();
    }

    public static InputStream limit(InputStream paramInputStream, long paramLong) {
        return new LimitedInputStream(paramInputStream, paramLong);
    }

    /**
     * Reads into a chain of buffers that double in size (8192, 16384, 32768, ...) up to 2147483639
     * bytes, which is Integer.MAX_VALUE minus 8. For example, a 20000-byte input fills 8192 bytes
     * and then 11808 of 16384 before end of stream.
     */
    public static byte[] toByteArray(InputStream paramInputStream)
            throws IOException {
        Preconditions.checkNotNull(paramInputStream);
        ArrayDeque localArrayDeque = new ArrayDeque(20);
        int i = 0;
        int j = 8192;
        while (i < 2147483639) {
            int i1 = Math.min(j, 2147483639 - i);
            byte[] arrayOfByte2 = new byte[i1];
            Object localObject = arrayOfByte2;
            localArrayDeque.add(localObject);
            int m;
            for (int k = 0; k < i1; k += m) {
                m = paramInputStream.read(arrayOfByte2, k, i1 - k);
                if (m == -1) {
                    byte[] arrayOfByte3 = combineBuffers(localArrayDeque, i);
                    return arrayOfByte3;
                }
                i += m;
            }
            // Saturating multiply, so the doubling cannot overflow into a negative size.
            j = SaturatedMath.multiply(j, 2);
        }
        // At the cap, one extra read tells an input of exactly the cap size apart from a larger
        // one.
        int i2 = paramInputStream.read();
        if (i2 == -1) {
            return combineBuffers(localArrayDeque, 2147483639);
        }
        throw new OutOfMemoryError("input is too large to fit in a byte array");
    }

    // Copies the queued buffers, in order, into one array of the given length.
    public static byte[] combineBuffers(Deque<byte[]> paramDeque, int paramInt){
        byte[] arrayOfByte1 = new byte[paramInt];
        int i=paramInt;

        while(i>0) {
            byte[] arrayOfByte2 = (byte[]) paramDeque.removeFirst();
            // The last buffer may be only partly filled, so only the remaining count is copied
            // from it.
            int k = Math.min(i, arrayOfByte2.length);
            int m = paramInt - i;
            System.arraycopy(arrayOfByte2, 0, arrayOfByte1, m, k);
            i -= k;
        }

        return arrayOfByte1;
    }

}
