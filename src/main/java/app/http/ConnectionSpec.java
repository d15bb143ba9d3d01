/*
 * Describes which TLS versions and cipher suites a connection may use, and tests an SSL socket
 * against them. A Builder, seeded from an existing spec, replaces either list. Versions are
 * matched with Util.NATURAL_ORDER and suites with CipherSuite.ORDER_BY_NAME, so the spelling of a
 * suite's prefix does not affect the match.
 */
package app.http;

import java.util.Arrays;

import javax.net.ssl.SSLSocket;

import app.thread2.Util;

/**
 * The TLS versions and cipher suites a connection may use; a null list allows whatever the socket
 * has enabled.
 */
public final class ConnectionSpec {
    public final String[] cipherSuites;
    public final String[] tlsVersions;

    /**
     * The arrays are assigned, not cloned, so the spec shares them with the builder that made it.
     */
    public ConnectionSpec(Builder builder) {
        this.cipherSuites = builder.cipherSuites;
        this.tlsVersions = builder.tlsVersions;
    }

    /**
     * True when the socket has at least one of the listed versions and one of the listed suites
     * enabled.
     */
    public final boolean isCompatible(SSLSocket socket) {
        // The version check runs first and returns early, so suites are only compared once some
        // version is known to match.
        if (tlsVersions != null
                && Util.intersect(Util.NATURAL_ORDER, tlsVersions, socket.getEnabledProtocols()).length == 0) {
            return false;
        }
        return cipherSuites == null
                || Util.intersect(CipherSuite.ORDER_BY_NAME, cipherSuites, socket.getEnabledCipherSuites()).length > 0;
    }

    @Override
    public final String toString() {
        return "ConnectionSpec(cipherSuites=" + (cipherSuites != null ? Arrays.toString(cipherSuites) : "[all enabled]")
                + ", tlsVersions=" + (tlsVersions != null ? Arrays.toString(tlsVersions) : "[all enabled]") + ")";
    }

    public static final class Builder {
        public String[] cipherSuites;
        public String[] tlsVersions;

        public Builder(ConnectionSpec spec) {
            this.cipherSuites = spec.cipherSuites;
            this.tlsVersions = spec.tlsVersions;
        }

        /**
         * The varargs array is cloned, so later writes to the caller's array leave the builder
         * unchanged; tlsVersions below does the same.
         */
        public final Builder cipherSuites(String... cipherSuites) {
            this.cipherSuites = cipherSuites.clone();
            return this;
        }

        public final Builder tlsVersions(String... tlsVersions) {
            this.tlsVersions = tlsVersions.clone();
            return this;
        }
    }
}
