/*
 * Supplies a name comparator for cipher suites that ignores the four-character protocol prefix of
 * each name.
 */
package app.http;

import java.util.Comparator;

/**
 * Cipher suite names are compared without their "TLS_" or "SSL_" prefix, so
 * "SSL_RSA_WITH_RC4_128_MD5" and "TLS_RSA_WITH_RC4_128_MD5" are the same suite.
 */
public final class CipherSuite {
    public static final Comparator<String> ORDER_BY_NAME = (a, b) -> {
        int limit = Math.min(a.length(), b.length());
        // Starting at index 4 skips the prefix. For "TLS_AES_X" against "SSL_AES_X", no later
        // character differs and the lengths are equal, so the result is 0. When one name is the
        // head of the other, the shorter sorts first.
        for (int i = 4; i < limit; i++) {
            char charA = a.charAt(i);
            char charB = b.charAt(i);
            if (charA != charB) {
                return charA < charB ? -1 : 1;
            }
        }
        return Integer.compare(a.length(), b.length());
    };
}
