/*
 * Multiplies ints without wrapping, stopping at the int limits instead.
 */
package unnamed;

public final class SaturatedMath {
    /**
     * The product, clamped to the int range instead of overflowing.
     */
    public static int multiply(int a, int b) {
        // The product of two ints cannot overflow a long; 65536 * 65536 = 4294967296, which clamps
        // to 2147483647.
        long product = (long) a * b;
        return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, product));
    }
}
