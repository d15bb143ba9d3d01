/*
 * Opens a socket, plain or TLS, and wraps it in one buffered source and sink that every codec over
 * the connection shares. connect builds it, isHealthy decides whether it can be reused, and
 * newCodec applies per-call timeouts before each exchange.
 */
package app.net;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;

import app.chain.HttpCodec;
import app.chain.RealInterceptorChain;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * A socket to one server and the buffered streams over it.
 */
public final class RealConnection {
    public final Socket socket;
    public final BufferedSource source;
    public final BufferedSink sink;

    public RealConnection(Socket socket) throws IOException {
        this.socket = socket;
        // Both buffers sit on the final socket, so for https they read and write through TLS.
        this.source = Okio.buffer(Okio.source(socket));
        this.sink = Okio.buffer(Okio.sink(socket));
    }

    /**
     * Connects to the URL's host and port, over TLS for https.
     */
    public static RealConnection connect(OkHttpClient client, HttpUrl url, int connectTimeout, int readTimeout)
            throws IOException {
        Socket socket = new Socket();
        socket.connect(new InetSocketAddress(url.host(), url.port()), connectTimeout);
        if (url.isHttps()) {
            // TLS is layered over the connected socket; autoClose true means closing it also
            // closes the plain socket.
            SSLSocket sslSocket = (SSLSocket) client.sslSocketFactory().createSocket(socket, url.host(), url.port(), true);
            // The handshake runs now so the session holds the peer's certificates before the
            // hostname is checked.
            sslSocket.startHandshake();
            if (!client.hostnameVerifier().verify(url.host(), sslSocket.getSession())) {
                sslSocket.close();
                throw new SSLPeerUnverifiedException("Hostname " + url.host() + " not verified");
            }
            socket = sslSocket;
        }
        // The read timeout goes on the socket that will be used, the TLS one for https.
        socket.setSoTimeout(readTimeout);
        return new RealConnection(socket);
    }

    /**
     * A closed or shut down socket is unhealthy. The extensive check also treats a socket the
     * server has closed (end of stream readable at once) as unhealthy.
     */
    public final boolean isHealthy(boolean doExtensiveChecks) {
        if (socket.isClosed() || socket.isInputShutdown() || socket.isOutputShutdown()) {
            return false;
        }
        if (!doExtensiveChecks) {
            return true;
        }
        try {
            int readTimeout = socket.getSoTimeout();
            try {
                // A 1 ms read timeout makes exhausted return almost at once: end of stream means
                // the server closed.
                socket.setSoTimeout(1);
                return !source.exhausted();
            } finally {
                socket.setSoTimeout(readTimeout);
            }
        } catch (SocketTimeoutException nothingToRead) {
            // Timed out with nothing readable: the peer is silent but the socket is still open.
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public final HttpCodec newCodec(OkHttpClient client, RealInterceptorChain chain, Transmitter transmitter)
            throws IOException {
        // The socket and Okio timeouts are both set from the chain, so each call's read and write
        // limits replace those set in connect.
        socket.setSoTimeout(chain.readTimeout);
        source.timeout().timeout(chain.readTimeout, TimeUnit.MILLISECONDS);
        sink.timeout().timeout(chain.writeTimeout, TimeUnit.MILLISECONDS);
        return new HttpCodec(this);
    }
}
