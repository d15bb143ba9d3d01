/*
 * Namespace for an empty listener interface that declares no methods.
 */
package app.login2;

/**
 * Receiver of the SIM's operator, kept by SimInfoCallback.
 */
public final class SimInfoListenerHolder {
    public interface SimInfoListener {
    }
}
