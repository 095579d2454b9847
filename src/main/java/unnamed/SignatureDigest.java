/*
 * Computes the SHA-1 digest of a package's single signing certificate. It fetches PackageInfo with
 * signatures through a ClientHelper, gets a SHA1 MessageDigest through a lookup that is tried
 * twice, and hashes the certificate's encoded bytes. A new MessageDigest is obtained on each call,
 * so no digest state is shared between callers.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignatureDigest {
    /**
     * Returns the SHA-1 of the package's signing certificate, asked for with
     * PackageManager.GET_SIGNATURES. Returns null for zero or several signatures, or when no SHA1
     * digest is available. An unknown package throws NameNotFoundException.
     */
    public static byte[] getPackageSha1(Context context, String packageName) throws PackageManager.NameNotFoundException {
        PackageInfo packageInfo = getPackageInfo(getPackageQuery(context), packageName, PackageManager.GET_SIGNATURES);
        // A package with zero or several signatures has no single certificate to hash, so it falls
        // through to null.
        if (packageInfo.signatures != null && packageInfo.signatures.length == 1) {
            MessageDigest sha1 = getDigest("SHA1");
            if (sha1 != null) {
                return computeDigest(sha1, toBytes(packageInfo.signatures[0]));
            }
        }
        return null;
    }

    public static MessageDigest getMessageDigest(String algorithm) {
        // At most two attempts; a NoSuchAlgorithmException is swallowed so the loop tries again,
        // and once both fail the method returns null instead of throwing.
        for (int i = 0; i < 2; i++) {
            try {
                MessageDigest messageDigest = getDigestInstance(algorithm);
                if (messageDigest != null) {
                    return messageDigest;
                }
            } catch (NoSuchAlgorithmException e) {
            }
        }
        return null;
    }

    public static MessageDigest getDigestInstance(String algorithm) throws NoSuchAlgorithmException {
        return MessageDigest.getInstance(algorithm);
    }

    public static PackageInfo getPackageInfo(ClientHelper helper, String packageName, int flags) throws PackageManager.NameNotFoundException {
        return helper.getPackageInfo(packageName, flags);
    }

    public static MessageDigest getDigest(String algorithm) {
        return getMessageDigest(algorithm);
    }

    public static ClientHelper getPackageQuery(Context context) {
        // The ClientHelper comes from ClientHolder.getClient for this context.
        return ClientHolder.getClient(context);
    }

    public static byte[] toBytes(Signature signature) {
        return signature.toByteArray();
    }

    /**
     * digest(bytes) hashes the whole array and resets the digest, returning 20 bytes for SHA-1.
     */
    public static byte[] computeDigest(MessageDigest messageDigest, byte[] bytes) {
        return messageDigest.digest(bytes);
    }
}
