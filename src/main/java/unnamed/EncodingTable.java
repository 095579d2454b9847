/*
 * Holds a fixed two-element array of ByteArrayWrapper entries, each built from a string's bytes
 * through HashedCertificate.getIso88591Bytes.
 */
package unnamed;

public final class EncodingTable {
    /**
     * Storing ByteArrayWrapper objects in a HashedCertificate array requires ByteArrayWrapper to
     * be a HashedCertificate subtype.
     */
    public static final HashedCertificate[] encoders = {new ByteArrayWrapper(toBytes("")), new ByteArrayWrapper(toBytesFromString(""))};

    public static byte[] toBytes(String str) {
        return HashedCertificate.getIso88591Bytes(str);
    }

    public static byte[] toBytesFromString(String str) {
        return HashedCertificate.getIso88591Bytes(str);
    }
}
