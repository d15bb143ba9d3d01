/*
 * Keeps one connection per call and hands it out again while it stays healthy.
 * findHealthyConnection opens or reuses it, noNewStreams marks it spent, and streamFinished closes
 * a spent one once the matching codec ends; all three change state only while holding
 * connectionPool.
 */
package app.net;

import java.io.IOException;

import app.chain.HttpCodec;
import app.thread2.Util;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The connection side of one call: finds a usable connection and tracks the codec in use on it.
 * connectionPool is the lock for connection, codec and noNewStreams.
 */
public final class Transmitter {
    public final OkHttpClient client;
    public final Request request;
    public final Object connectionPool = new Object();
    public RealConnection connection;
    public HttpCodec codec;
    public boolean noNewStreams;

    public Transmitter(OkHttpClient client, Request request) {
        this.client = client;
        this.request = request;
    }

    public final RealConnection connection() {
        synchronized (connectionPool) {
            return connection;
        }
    }

    /**
     * Reuses the current connection while it is healthy and open to new streams; otherwise opens
     * a new one, trying once more when retryOnFailure is set.
     */
    public final RealConnection findHealthyConnection(int connectTimeout, int readTimeout, int writeTimeout,
                                                      int pingInterval, boolean retryOnFailure,
                                                      boolean doExtensiveHealthChecks) throws IOException {
        // Reuse is checked under the lock, but connecting below runs without it so no network I/O
        // blocks other holders.
        synchronized (connectionPool) {
            if (connection != null && !noNewStreams && connection.isHealthy(doExtensiveHealthChecks)) {
                return connection;
            }
        }
        RealConnection opened;
        try {
            opened = RealConnection.connect(client, request.url(), connectTimeout, readTimeout);
        } catch (IOException e) {
            if (!retryOnFailure) {
                throw e;
            }
            // One retry only; a second IOException propagates.
            opened = RealConnection.connect(client, request.url(), connectTimeout, readTimeout);
        }
        synchronized (connectionPool) {
            // The old connection is closed before being replaced, so at most one stays open here.
            if (connection != null) {
                Util.closeQuietly(connection.socket);
            }
            connection = opened;
            // A fresh connection takes new streams even if the old one had been marked.
            noNewStreams = false;
            return opened;
        }
    }

    public final void noNewStreams() {
        synchronized (connectionPool) {
            noNewStreams = true;
        }
    }

    /**
     * Ends the exchange on codec, if it is still the current one. A failure, or an earlier
     * noNewStreams, closes the connection.
     */
    public final void streamFinished(boolean responseDone, HttpCodec codec, long bytesRead, IOException e) {
        synchronized (connectionPool) {
            // Identity check: a call for any codec other than the current one is ignored.
            if (codec != this.codec) {
                return;
            }
            this.codec = null;
            // A failed exchange marks the connection spent, so it is closed just below and the
            // next findHealthyConnection opens a new one.
            if (e != null) {
                noNewStreams = true;
            }
            if (noNewStreams && connection != null) {
                Util.closeQuietly(connection.socket);
                connection = null;
            }
        }
    }
}
