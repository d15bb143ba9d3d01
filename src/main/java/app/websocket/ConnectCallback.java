/*
 * Handles the result of the WebSocket upgrade call. A rejected handshake or a failed call ends in
 * webSocket.fail(). An accepted one wraps the call's connection streams in an ExchangeConnection
 * and starts the socket.
 */
package app.websocket;

import app.http.RealCall;
import app.net.ExchangeConnection;
import app.net.RealConnection;
import app.net.Transmitter;
import app.thread2.Util;

import java.io.IOException;
import java.net.ProtocolException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public final class ConnectCallback implements Callback {

    public final WebSocketConnection webSocket;
    public final Request response;

    public ConnectCallback(WebSocketConnection webSocket, Request response) {
        this.webSocket = webSocket;
        this.response = response;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        WebSocketConnection webSocket = this.webSocket;
        try {
            // Throws ProtocolException when the response is not an acceptable upgrade; the
            // response is closed before returning.
            webSocket.checkResponse(response);
        } catch(ProtocolException e) {
            webSocket.fail();
            Util.closeQuietly(response);
            return;
        }

        RealCall webSocket2 = (RealCall) call;
        Transmitter streamAllocation = webSocket2.transmitter;

        streamAllocation.noNewStreams();

        RealConnection connection = streamAllocation.connection();
        ExchangeConnection realConnection = new ExchangeConnection(connection.source, connection.sink, streamAllocation);

        // Any exception while opening, starting or beginning to read fails the socket.
        try {
            webSocket.listener.onOpen();
            String name = "OkHttp WebSocket " + this.response.url().redact();
            webSocket.start(name, realConnection);
            // A socket timeout of 0 means reads never time out, so an idle connection is not
            // dropped while it waits for frames; it is set before reading starts.
            streamAllocation.connection().socket.setSoTimeout(0);
            webSocket.startReading();
        } catch(Exception e) {
            webSocket.fail();
        }
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        webSocket.fail();
    }
}
