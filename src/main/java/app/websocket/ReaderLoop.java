/*
 * Calls readFrame on the connection repeatedly until it returns false, and fails the connection if
 * reading throws an IOException.
 */
package app.websocket;

import java.io.IOException;

public final class ReaderLoop implements Runnable {

    public final WebSocketConnection webSocket;

    public ReaderLoop(WebSocketConnection webSocket) {
        this.webSocket = webSocket;
    }

    @Override
    public final void run() {
        WebSocketConnection webSocket = this.webSocket;
        try {
            // keep reading until no further frame is processed
            while (webSocket.readFrame()) {
            }
        } catch (IOException e) {
            webSocket.fail();
        }
    }
}
