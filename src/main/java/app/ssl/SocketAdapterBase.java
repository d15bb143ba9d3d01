/*
 * Stores four reflected Method handles for subclasses to call on TLS sockets. The constructor only
 * keeps them: nothing here checks them for null or matches them against a socket class, and the
 * fields are final, so one adapter's handles never change.
 */
package app.ssl;

import java.lang.reflect.Method;

/**
 * A socket adapter for Android's TLS sockets; the methods are the platform's hidden setters and
 * getters, null where the platform API is used instead.
 */
public abstract class SocketAdapterBase extends SocketAdapterBase2 {
    public final Method setUseSessionTickets;
    public final Method setHostname;
    public final Method getAlpnSelectedProtocol;
    public final Method setAlpnProtocols;

    public SocketAdapterBase(Method setUseSessionTickets, Method setHostname, Method getAlpnSelectedProtocol,
                             Method setAlpnProtocols) {
        this.setUseSessionTickets = setUseSessionTickets;
        this.setHostname = setHostname;
        this.getAlpnSelectedProtocol = getAlpnSelectedProtocol;
        this.setAlpnProtocols = setAlpnProtocols;
    }
}
