/*
 * Picks a TLS configuration for a socket from an ordered list of ConnectionSpecs and applies it.
 * Each call scans from nextModeIndex for the first spec compatible with the socket and moves
 * nextModeIndex past it, so a later call tries the next spec. It records whether another
 * compatible spec remains, then narrows the socket's enabled cipher suites and protocols to those
 * the chosen spec allows.
 */
package app.net;

import java.io.IOException;
import java.net.UnknownServiceException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.net.ssl.SSLSocket;

import app.http.CipherSuite;
import app.http.ConnectionSpec;
import app.thread2.Util;

public final class ConnectionSpecSelector {
    public final List<ConnectionSpec> connectionSpecs;
    /**
     * When set, TLS_FALLBACK_SCSV is appended to the cipher suites if the socket supports it; the
     * value also appears in the failure message.
     */
    public boolean isFallback;
    /**
     * configureSecureSocket only moves this forward, so specs already tried are not offered again.
     */
    public int nextModeIndex;
    public boolean isFallbackPossible;

    public ConnectionSpecSelector(List<ConnectionSpec> connectionSpecs) {
        this.nextModeIndex = 0;
        this.connectionSpecs = connectionSpecs;
    }

    /**
     * Configures the secure connection for {@code sslSocket}.
     *
     * @throws IOException if the socket does not support any of the TLS modes available
     */
    public final ConnectionSpec configureSecureSocket(SSLSocket sslSocket) throws IOException {
        ConnectionSpec tlsConfiguration = null;
        // Example: with specs [A, B, C] where only B and C are compatible, the first call picks B
        // and sets nextModeIndex to 2. The second call picks C and sets it to 3, and a third call
        // throws.
        int i = nextModeIndex;
        int size = this.connectionSpecs.size();

        while (true) {
            if (i >= size) {
                break;
            }

            if (this.connectionSpecs.get(i).isCompatible(sslSocket)) {
                tlsConfiguration = this.connectionSpecs.get(i);
                nextModeIndex = i + 1;
                break;
            }

            i++;
        }

        // If no spec at or after nextModeIndex is compatible, including when the list is empty,
        // this throws UnknownServiceException listing the specs and the socket's enabled
        // protocols.
        if (tlsConfiguration == null) {
            throw new UnknownServiceException(
                "Unable to find acceptable protocols. isFallback=" + isFallback
                    + ", modes="
                    + connectionSpecs + ", supported protocols="
                    + Arrays.toString(sslSocket.getEnabledProtocols()));
        }

        // Reset on every call so a value from an earlier call can't survive; it stays false when
        // the chosen spec is the last compatible one.
        isFallbackPossible = false;
        for (i = nextModeIndex; i < connectionSpecs.size(); ++i) {
            if (connectionSpecs.get(i).isCompatible(sslSocket)) {
                isFallbackPossible = true;
                break;
            }
        }

        // Limit the socket's cipher suites and protocols to those the selected spec allows
        String[] cipherSuites;
        // A null list in the spec means no restriction, so the socket's currently enabled values
        // are kept.
        if (tlsConfiguration.cipherSuites != null) {
            cipherSuites = Util.intersect(CipherSuite.ORDER_BY_NAME, sslSocket.getEnabledCipherSuites(),
                tlsConfiguration.cipherSuites);
        } else {
            cipherSuites = sslSocket.getEnabledCipherSuites();
        }
        String[] tlsVersions = tlsConfiguration.tlsVersions != null
            ? Util.intersect(Util.NATURAL_ORDER, sslSocket.getEnabledProtocols(), tlsConfiguration.tlsVersions)
            : sslSocket.getEnabledProtocols();

        // On a fallback attempt, add TLS_FALLBACK_SCSV if the socket supports it
        String[] supportedCipherSuites = sslSocket.getSupportedCipherSuites();
        Comparator comparator = CipherSuite.ORDER_BY_NAME;
        // The supported suites are searched by name ordering to get the socket's own spelling of
        // the fallback suite; -1 means the socket doesn't support it.
        int fallbackIndex = -1;
        for (int j = 0; j < supportedCipherSuites.length; j++) {
            if (comparator.compare(supportedCipherSuites[j], "TLS_FALLBACK_SCSV") == 0) {
                fallbackIndex = j;
                break;
            }
        }
        // The fallback suite is appended after the narrowed suites, so it is always last in the
        // array.
        if (isFallback && fallbackIndex != -1) {
            String fallbackScsv = supportedCipherSuites[fallbackIndex];
            String[] withFallback = new String[cipherSuites.length + 1];
            System.arraycopy(cipherSuites, 0, withFallback, 0, cipherSuites.length);
            withFallback[withFallback.length - 1] = fallbackScsv;
            cipherSuites = withFallback;
        }

        // The socket gets the narrowed arrays, but the caller gets back the chosen spec unchanged.
        ConnectionSpec.Builder builder = new ConnectionSpec.Builder(tlsConfiguration);
        builder.cipherSuites(cipherSuites);
        builder.tlsVersions(tlsVersions);
        ConnectionSpec specToApply = new ConnectionSpec(builder);
        if (specToApply.tlsVersions != null) {
            sslSocket.setEnabledProtocols(specToApply.tlsVersions);
        }
        if (specToApply.cipherSuites != null) {
            sslSocket.setEnabledCipherSuites(specToApply.cipherSuites);
        }
        return tlsConfiguration;
    }

}
