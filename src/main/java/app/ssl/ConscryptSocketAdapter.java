/*
 * Sets up OkHttp TLS sockets through the platform's public APIs. Before the handshake,
 * configureTls turns on session tickets for sockets the platform supports and writes the ALPN
 * protocol names into the socket's SSLParameters. After the handshake, getSelectedProtocol reads
 * back the negotiated protocol.
 */
package app.ssl;

import android.annotation.SuppressLint;
import android.net.ssl.SSLSockets;

import java.io.IOException;
import java.util.List;

import javax.annotation.Nullable;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

import okhttp3.Protocol;

/**
 * Configures ALPN through the platform {@link SSLParameters} API.
 */
@SuppressLint("NewApi")
public final class ConscryptSocketAdapter extends SocketAdapterBase {
  public ConscryptSocketAdapter() {
    super(null, null, null, null);
  }

  @SuppressLint("NewApi")
  @IgnoreJRERequirement
  @Override public void configureTls(SSLSocket sslSocket, @Nullable String hostname,
                                     List<Protocol> protocols) throws IOException {
    try {
      // setUseSessionTickets rejects sockets the platform does not support with
      // IllegalArgumentException, so it is called only after this check.
      if (SSLSockets.isSupportedSocket(sslSocket)) {
        SSLSockets.setUseSessionTickets(sslSocket, true);
      }
      SSLParameters sslParameters = sslSocket.getSSLParameters();
      // Enable ALPN.
      String[] protocolNames = SocketAdapterBase2.protocolNames(protocols).toArray(new String[0]);
      sslParameters.setApplicationProtocols(protocolNames);
      sslSocket.setSSLParameters(sslParameters);
    } catch (IllegalArgumentException iae) {
      // Turns a platform IllegalArgumentException into the IOException this method declares, so
      // callers handle one failure type.
      throw new IOException("Android internal error", iae);
    }
  }

  @Override
  @IgnoreJRERequirement
  public @Nullable String getSelectedProtocol(SSLSocket socket) {
    String protocol = socket.getApplicationProtocol();
    // Both null and an empty string mean no protocol was negotiated, and both are reported as
    // null.
    if (protocol != null && !protocol.isEmpty()) return protocol;
    return null;
  }
}
