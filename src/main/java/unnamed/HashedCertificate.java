/*
 * Certificate bytes that compare equal to any CodePayloadService reporting the same code and the
 * same payload bytes. The hash is fixed in the constructor, and getCode and getPayload expose it
 * and the subclass's bytes through the same interface that equals reads on the other side.
 */
package unnamed;

import android.os.RemoteException;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public abstract class HashedCertificate extends CertDataStub {

    public int hash;

    public HashedCertificate(byte[] bytes) {
        // Input must be exactly 25 bytes; hash comes from these bytes, so equals and hashCode
        // agree only while getBytes returns the same content.
        Preconditions.checkArgument(bytes.length == 25);
        hash = Arrays.hashCode(bytes);
    }

    public static byte[] getIso88591Bytes(String paramString) {
        try {
            // ISO-8859-1 is a charset every Java platform must support, so this catch cannot
            // normally run.
            return paramString.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException localUnsupportedEncodingException) {
            throw new AssertionError(localUnsupportedEncodingException);
        }
    }

    @Override
    public boolean equals(Object paramObject) {
        if ((paramObject != null) && (paramObject instanceof CodePayloadService)) {
            try {
                CodePayloadService other = (CodePayloadService) paramObject;
                if (other.getCode() != hashCode()) {
                    return false;
                }
                CertHandle payload = other.getPayload();
                if (payload == null) {
                    return false;
                }
                byte[] otherBytes = (byte[]) HandleWrapper.unwrap(payload);
                return Arrays.equals(getBytes(), otherBytes);
            } catch (RemoteException localRemoteException) {
                // A remote failure is logged and treated as not equal.
                Log.e("GoogleCertificates", "Failed to get Google certificates from remote", localRemoteException);
                return false;
            }
        }

        return false;
    }

    @Override
    public int hashCode(){
        return hash;
    }

    public abstract byte[] getBytes();

    @Override
    public final int getCode(){return hashCode();}

    @Override
    public final CertHandle getPayload(){
        return HandleWrapper.wrap(getBytes());
    }
}
