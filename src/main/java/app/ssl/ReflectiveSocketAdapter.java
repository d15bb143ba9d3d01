/*
 * Sets up ALPN on TLS sockets through two reflected methods passed in by the caller: the setter is
 * called on the socket's SSLParameters with the protocol names, and the getter is called on the
 * socket to read the negotiated protocol. Reflection failures are wrapped through
 * ErrorFactory.create. An UnsupportedOperationException thrown by the getter is reported as no
 * protocol.
 */
package app.ssl;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import javax.annotation.Nullable;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

import app.thread2.ErrorFactory;
import okhttp3.Protocol;

public final class ReflectiveSocketAdapter extends SocketAdapterBase2 {
  public final Method setAlpnMethod;
  public final Method getAlpnMethod;

  public ReflectiveSocketAdapter(Method setAlpnMethod, Method getAlpnMethod) {
    this.setAlpnMethod = setAlpnMethod;
    this.getAlpnMethod = getAlpnMethod;
  }

  @Override public void configureTls(SSLSocket sslSocket, @Nullable String hostname,
                                     List<Protocol> protocols) {
    try {
      // Enable ALPN.
      SSLParameters sslParameters = sslSocket.getSSLParameters();
      List<String> names = SocketAdapterBase2.protocolNames(protocols);
      // The String array is wrapped in an Object array so invoke passes it as one argument instead
      // of spreading it as varargs.
      setAlpnMethod.invoke(sslParameters, new Object[]{names.toArray(new String[names.size()])});
      // getSSLParameters returns a copy, so the changed parameters take effect only after they are
      // set back on the socket.
      sslSocket.setSSLParameters(sslParameters);
    } catch (IllegalAccessException | InvocationTargetException e) {
      throw ErrorFactory.create("unable to set ssl parameters", e);
    }
  }

  @Override public @Nullable String getSelectedProtocol(SSLSocket socket) {
    try {
      // The cast assumes the reflected getter returns a String.
      String alpnResult = (String) getAlpnMethod.invoke(socket);

      if (alpnResult == null || alpnResult.equals("")) {
        return null;
      }

      return alpnResult;
    } catch (InvocationTargetException ite) {
      // The socket reports that ALPN is unavailable by throwing UnsupportedOperationException, and
      // that case becomes null instead of an error.
      if (ite.getCause() instanceof UnsupportedOperationException) {
        return null;
      }

      throw ErrorFactory.create("failed to get ALPN selected protocol", ite);
    } catch (IllegalAccessException ae) {
      throw ErrorFactory.create("failed to get ALPN selected protocol", ae);
    }
  }
}
