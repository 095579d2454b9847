package unnamed;

import java.lang.ref.WeakReference;

/**
 * A {@link HashedCertificate} that holds only a weak reference to its byte array; does not recreate the
 * cached byte array on each call to {@link #getBytes} while it is still reachable.
 */
public abstract class WeakByteCache extends HashedCertificate {

    /**
     * A shared empty reference whose get() returns null, so the first getBytes call always
     * computes.
     */
    public static final WeakReference<byte[]> EMPTY_REF = new WeakReference<>(null);
    public WeakReference<byte[]> cache = EMPTY_REF;

    public WeakByteCache(byte[] value) {
        super(value);
    }

    @Override
    public final byte[] getBytes() {
        // Locking this stops concurrent callers from computing twice. While the array stays
        // reachable, every caller gets that same instance, so changes made to it show to later
        // callers.
        synchronized (this) {
            byte[] tmpByteArray = (byte[]) referentOf(cache);
            if (tmpByteArray == null) {
                tmpByteArray = computeBytesOf(this);
                cache = new WeakReference<>(tmpByteArray);
            }
            return tmpByteArray;
        }
    }

    public abstract byte[] computeBytes();

    public static Object referentOf(WeakReference reference) {
        return reference.get();
    }

    public static byte[] computeBytesOf(WeakByteCache instance) {
        return instance.computeBytes();
    }
}
