/*
 * Wraps a source and sink as WebSocket streams bound to a Transmitter. Closing them reads the
 * Transmitter's current codec under the connection pool lock and then reports the stream as
 * finished with that codec.
 */
package app.net;

import java.io.IOException;

import app.chain.HttpCodec;
import app.websocket.WebSocketConnection;
import okio.BufferedSink;
import okio.BufferedSource;

public final class ExchangeConnection extends WebSocketConnection.Streams {
    public final Transmitter transmitter;

    public ExchangeConnection(BufferedSource source, BufferedSink sink, Transmitter call) {
        super(source, sink);
        this.transmitter = call;
    }

    @Override
    public final void close() throws IOException {
        Transmitter call = this.transmitter;
        HttpCodec exchange;
        synchronized (call.connectionPool)
        {
            exchange = call.codec;
        }

        call.streamFinished(true, exchange, -1L, null);
    }
}
