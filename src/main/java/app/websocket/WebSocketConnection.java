/*
 * Runs the client side of a web socket on already upgraded streams. The caller sends key in the
 * upgrade request and passes the response to checkResponse. start then records the thread name and
 * the streams, and startReading runs ReaderLoop on a new thread. Each readFrame call parses one
 * frame, collects text fragments in messageBuffer and delivers each complete message to the
 * listener.
 */
package app.websocket;

import java.io.Closeable;
import java.io.IOException;
import java.net.ProtocolException;
import java.security.SecureRandom;

import app.thread2.Util;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;

/**
 * A web socket over an upgraded HTTP connection: checks the server's handshake, then reads frames
 * on a thread of its own and hands text messages to the listener.
 */
public final class WebSocketConnection {
    /**
     * A fixed GUID appended to key before hashing; the server must answer with the same value.
     */
    public static final String ACCEPT_MAGIC = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    public interface Listener {
        void onOpen();

        void onMessage(String text);
    }

    /**
     * The two directions of the upgraded connection; closing them releases the connection.
     */
    public abstract static class Streams implements Closeable {
        public final BufferedSource source;
        public final BufferedSink sink;

        public Streams(BufferedSource source, BufferedSink sink) {
            this.source = source;
            this.sink = sink;
        }
    }

    public final Listener listener;
    // Sent as Sec-WebSocket-Key in the upgrade request.
    public final String key;
    public String name;
    public Streams streams;
    /**
     * Volatile because fail can run on a thread other than the reader's.
     */
    public volatile boolean failed;
    // Text of a fragmented message received so far.
    private final Buffer messageBuffer = new Buffer();
    /**
     * True after a text frame without fin, until a final continuation frame arrives. Continuation
     * frames are kept only while it is set.
     */
    private boolean textFragmented;

    public WebSocketConnection(Listener listener) {
        this.listener = listener;
        // 16 random bytes, which base64 encodes to a 24-character key.
        byte[] nonce = new byte[16];
        new SecureRandom().nextBytes(nonce);
        this.key = ByteString.of(nonce).base64();
    }

    /**
     * The upgrade is accepted only with 101, "Connection: Upgrade", "Upgrade: websocket" and the
     * Sec-WebSocket-Accept that matches key.
     */
    public final void checkResponse(Response response) throws ProtocolException {
        if (response.code() != 101) {
            throw new ProtocolException("Expected HTTP 101 response but was '" + response.code() + " " + response.message() + "'");
        }
        String connection = response.header("Connection");
        if (!"Upgrade".equalsIgnoreCase(connection)) {
            throw new ProtocolException("Expected 'Connection' header value 'Upgrade' but was '" + connection + "'");
        }
        String upgrade = response.header("Upgrade");
        if (!"websocket".equalsIgnoreCase(upgrade)) {
            throw new ProtocolException("Expected 'Upgrade' header value 'websocket' but was '" + upgrade + "'");
        }
        String accept = response.header("Sec-WebSocket-Accept");
        // The expected value is the base64 of the SHA-1 of key plus ACCEPT_MAGIC. Any mismatch,
        // including a missing header, rejects the upgrade.
        String expected = ByteString.encodeUtf8(key + ACCEPT_MAGIC).sha1().base64();
        if (!expected.equals(accept)) {
            throw new ProtocolException("Expected 'Sec-WebSocket-Accept' header value '" + expected + "' but was '" + accept + "'");
        }
    }

    /**
     * Must run before startReading and readFrame, which use name and streams.
     */
    public final void start(String name, Streams streams) {
        this.name = name;
        this.streams = streams;
    }

    public final void startReading() {
        new Thread(new ReaderLoop(this), name).start();
    }

    /**
     * Reads one frame. Text frames go to the listener; a close frame returns false, which ends
     * the reader.
     */
    public final boolean readFrame() throws IOException {
        BufferedSource source = streams.source;
        int first = source.readByte() & 0xff;
        // The low four bits are the opcode and the top bit is fin: a first byte of 0x81 is a final
        // text frame.
        int opcode = first & 0x0f;
        boolean fin = (first & 0x80) != 0;
        int second = source.readByte() & 0xff;
        // A seven-bit length. 126 means a 16-bit length follows, read unsigned, and 127 means a
        // 64-bit length follows. Example: a second byte of 0x7E followed by 0x01 0x00 gives 256.
        long length = second & 0x7f;
        if (length == 126) {
            length = source.readShort() & 0xffffL;
        } else if (length == 127) {
            length = source.readLong();
        }
        byte[] mask = (second & 0x80) != 0 ? source.readByteArray(4) : null;
        Buffer payload = new Buffer();
        source.readFully(payload, length);
        if (mask != null && length > 0) {
            // The unsafe cursor lets the payload be unmasked in place; seek(0) puts it on the
            // first byte before unmasking.
            Buffer.UnsafeCursor cursor = payload.readAndWriteUnsafe(new Buffer.UnsafeCursor());
            cursor.seek(0);
            FrameCodec.unmask(cursor, mask);
            cursor.close();
        }
        // A close frame closes the streams without a reply, and false ends reading.
        if (opcode == 0x8) {
            Util.closeQuietly(streams);
            return false;
        }
        // Binary, ping, pong and stray continuation frames are read and dropped. Their payload was
        // still consumed, so the next read starts at a frame header.
        if (opcode == 0x1 || (opcode == 0x0 && textFragmented)) {
            messageBuffer.writeAll(payload);
            textFragmented = !fin;
            if (fin) {
                // readUtf8 drains messageBuffer, so the next message starts from an empty buffer.
                listener.onMessage(messageBuffer.readUtf8());
            }
        }
        return true;
    }

    public final void fail() {
        failed = true;
        Util.closeQuietly(streams);
    }
}
