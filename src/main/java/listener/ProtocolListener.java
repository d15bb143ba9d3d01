package listener;

/**
 * Receiver of the one-key login result; the SDK casts it to the holder the entrance activity installed.
 */
public interface ProtocolListener {
}
