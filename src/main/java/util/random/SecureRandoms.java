/*
 * Shares one lazily created SecureRandom through double-checked locking on the class.
 * nextRandomBytes fills a new two-byte array from that generator, creating it on first use.
 */
package util.random;

import java.security.SecureRandom;

public final class SecureRandoms {
    public static volatile SecureRandom secureRandom;

    public static SecureRandom getSecureRandom() {
        if (secureRandom != null) {
            return secureRandom;
        }
        synchronized (SecureRandoms.class) {
            if (secureRandom == null) {
                secureRandom = new SecureRandom();
            }
        }
        return secureRandom;
    }

    public static byte[] nextRandomBytes() {
        byte[] randomBytes = new byte[2];
        // Once the generator exists, the volatile read lets callers skip the lock entirely.
        if (secureRandom != null) {
            secureRandom.nextBytes(randomBytes);
            return randomBytes;
        }
        synchronized (SecureRandoms.class) {
            if (secureRandom == null) {
                secureRandom = new SecureRandom();
            }
        }
        secureRandom.nextBytes(randomBytes);
        return randomBytes;
    }

    static {
        "0123456789ABCDEF".toCharArray();
    }
}
