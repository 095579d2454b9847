/*
 * Holds a byte array and hands the superclass a copy of its first 25 bytes, while getBytes returns
 * the original array itself.
 */
package unnamed;

import java.util.Arrays;

public final class ByteArrayWrapper extends HashedCertificate {
    public final byte[] bytes;

    public ByteArrayWrapper(byte[] bytes) {
        // Arrays.copyOfRange pads an array shorter than 25 bytes with zeros.
        super(copyRange(bytes, 0, 25));
        this.bytes = bytes;
    }

    @Override
    public final byte[] getBytes() {
        return bytes;
    }

    public static byte[] copyRange(byte[] src, int from, int to) {
        return Arrays.copyOfRange(src, from, to);
    }
}
