package app.chain;

import app.net.RealConnection;

/**
 * The streams that one request is written to and its response read from.
 */
public final class HttpCodec {
    public final RealConnection connection;

    public HttpCodec(RealConnection connection) {
        this.connection = connection;
    }
}
