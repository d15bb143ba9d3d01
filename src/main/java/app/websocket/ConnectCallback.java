package app.websocket;

import app.net.g_2;

import java.io.IOException;
import java.net.ProtocolException;

import app.http.b0_2;
import app.http.e_2;
import app.http.y;
import app.http.z_2;

public final class ConnectCallback implements e_2 {

    public final WebSocketConnection webSocket;
    public final z_2 response;

    public ConnectCallback(WebSocketConnection webSocket, z_2 response) {
        this.webSocket = webSocket;
        this.response = response;
    }

    @Override
    public final void onResponse(yi.d call, b0_2 response) {
        WebSocketConnection webSocket = this.webSocket;
        try {
            // A rejected handshake fails the socket and returns before the underlying connection
            // is taken over for frames.
            webSocket.checkResponse(response);
        } catch(ProtocolException e) {
            webSocket.fail();
            zi.c_2.e(response);
            return;
        }

        y webSocket2 = (y) call;
        g_2 streamAllocation = webSocket2.c.b;

        streamAllocation.f();

        bj.d connection = streamAllocation.b();
        bj.c_2 realConnection = new bj.c_2(connection.i, connection.j, streamAllocation);

        try {
            webSocket.listener.onOpen();
            String name = "OkHttp WebSocket " + this.response.a.n();
            webSocket.start(name, realConnection);
            // Zero disables the read timeout, so the reader started next can block between frames
            // without the socket timing out.
            streamAllocation.b().e.setSoTimeout(0);
            webSocket.startReading();
        } catch(Exception e) {
            // Any failure while opening or starting, including one thrown by the listener, fails
            // the socket.
            webSocket.fail();
        }
    }

    @Override
    public final void onFailure(yi.d call, IOException e) {
        webSocket.fail();
    }
}
