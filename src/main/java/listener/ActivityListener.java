package listener;

/**
 * Receiver of the entrance's phone-info (pre-fetch) result; the SDK casts it to the holder the entrance activity installed.
 */
public interface ActivityListener {
}
