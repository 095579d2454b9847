/*
 * Bit-mixing helpers. hashLong scrambles the low 32 bits of a key with 16-bit rotations, and
 * mixHash64 folds a 64-bit key into an unsigned 32-bit value.
 */
package unnamed;

public class HashUtil {
    public static long hashLong(long key) {
        short low = (short) (key & 0xFFFF);
        short high = (short) ((key >>> 16) & 0xFFFF);
        short sum = (short) (rotateShortMixed((short) (low + high), 9) + low);
        short xored = (short) (high ^ low);
        short mixed = (short) ((short) (rotateShortLeft(low, 13) ^ xored) ^ xored << 5);
        // Bits above 31 of key are ignored. The result holds mixed in bits 0-15, the rotated xored
        // in bits 16-31 and sum in bits 32-47, and its top 16 bits are zero.
        return ((rotateShortRight(xored, 10) & 0xFFFFL) | (sum & 0xFFFFL) << 16) << 16 | (mixed & 0xFFFFL);
    }

    public static short rotateShortLeft(short n, int i) {
        return rotateLeft(n, i);
    }

    public static short rotateLeft(short n, int i) {
        // This is a 16-bit left rotation. For example, n=0x8001 and i=1 give 0x8001>>>15 = 1, and
        // n<<1 leaves 0x0002 after the short cast, so the result is 0x0003.
        return (short) ((n & 0xFFFF) >>> 16 - i | n << i);
    }

    public static long mixHash64(long key) {
        long x = key;
        x = (x ^ (x >>> 33)) * 7109453100751455733L;
        // The final unsigned shift keeps only the top 32 bits, so the result lies between 0 and
        // 2^32-1.
        x = ((x ^ (x >>> 28)) * -3808689974395783757L) >>> 32;
        return x;
    }

    public static short rotateShortRight(short n, int i) {
        return rotateLeft(n, i);
    }

    public static short rotateShortMixed(short n, int i) {
        return rotateLeft(n, i);
    }
}
