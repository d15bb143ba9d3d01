/*
 * Derives a key from a password and salt with PBKDF2 using HMAC-SHA256 or HMAC-SHA1, and returns
 * the key bytes, or an empty array when the algorithm or key spec is rejected.
 */
package app.crypto;

import android.util.Log;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public abstract class KeyDerivation {

    public static byte[] derivePbkdf2Key(char[] password, byte[] salt, int keyLength, boolean useSha256) {
        try {
            // The iteration count is fixed at 10000, and keyLength is in bits, so 256 yields 32
            // bytes.
            PBEKeySpec spec = new PBEKeySpec(password, salt, 10000, keyLength);
            SecretKeyFactory factory = useSha256
                    ? SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                    : SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            SecretKey key = factory.generateSecret(spec);
            return key.getEncoded();
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            Log.w("PBKDF2", "pbkdf exception : " + e.getMessage());
            return new byte[0];
        }
    }
}
