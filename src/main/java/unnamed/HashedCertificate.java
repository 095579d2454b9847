package unnamed;

import android.os.RemoteException;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * A certificate identified by its bytes, compared with other CodePayloadService objects through
 * getCode and getPayload.
 */
public abstract class HashedCertificate extends CertDataStub {

    public int hash;

    public HashedCertificate(byte[] paramArrayOfByte) {
        boolean bool;
        // bool is true only for an input of exactly 25 bytes.
        if (paramArrayOfByte.length == 25) {
            bool = true;
        } else {
            bool = false;
        }

        Preconditions.checkArgument(bool);
        // The hash is fixed at construction from these bytes and is what getCode reports.
        hash = Arrays.hashCode(paramArrayOfByte);
    }

    /**
     * ISO-8859-1 is a charset every Java platform must support, so the catch is only reached if
     * that guarantee is broken.
     */
    public static byte[] getIso88591Bytes(String paramString) {
        try {
            byte[] arrayOfByte = paramString.getBytes("ISO-8859-1");
            return arrayOfByte;
        } catch (UnsupportedEncodingException localUnsupportedEncodingException) {
            throw new AssertionError(localUnsupportedEncodingException);
        }
    }

    @Override
    public boolean equals(Object paramObject) {
        if ((paramObject != null) && (paramObject instanceof CodePayloadService)) {
            try {
                CodePayloadService other = (CodePayloadService) paramObject;
                // Compares the cheap integer code first and fetches the payload bytes only when
                // the codes match.
                if (other.getCode() != hashCode()) {
                    return false;
                }
                CertHandle payload = other.getPayload();
                if (payload == null) {
                    return false;
                }
                byte[] arrayOfByte2 = (byte[]) HandleWrapper.unwrap(payload);
                byte[] arrayOfByte1 = findGetMethod();
                boolean bool = Arrays.equals(arrayOfByte1, arrayOfByte2);
                return bool;
            } catch (RemoteException localRemoteException) {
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

    public abstract byte[] findGetMethod();

    @Override
    public final int getCode(){return hashCode();}

    @Override
    public final CertHandle getPayload(){
        return HandleWrapper.wrap(findGetMethod());
    }
}
