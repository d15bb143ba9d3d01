/*
 * Defines what a TLS socket adapter must do: configureTls sets the socket up for a host and a
 * protocol list, and getSelectedProtocol reads the negotiated protocol back. protocolNames turns
 * OkHttp Protocol values into the ALPN names to offer.
 */
package app.ssl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;
import javax.net.ssl.SSLSocket;

import okhttp3.Protocol;

/**
 * Sets the ALPN protocols on a TLS socket and reads the one the server picked.
 */
public abstract class SocketAdapterBase2 {
    public abstract void configureTls(SSLSocket sslSocket, @Nullable String hostname, List<Protocol> protocols)
            throws IOException;

    public abstract @Nullable String getSelectedProtocol(SSLSocket socket);

    /**
     * The protocol names to offer; HTTP/1.0 has no ALPN name and is left out.
     */
    public static List<String> protocolNames(List<Protocol> protocols) {
        // The list is sized for every entry, even though HTTP/1.0 may be dropped. For example,
        // [HTTP_1_0, HTTP_1_1, HTTP_2] gives ["http/1.1", "h2"], and an empty input gives an empty
        // list.
        List<String> names = new ArrayList<>(protocols.size());
        for (Protocol protocol : protocols) {
            if (protocol != Protocol.HTTP_1_0) {
                names.add(protocol.toString());
            }
        }
        return names;
    }
}
