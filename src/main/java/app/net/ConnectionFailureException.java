/*
 * Wraps an IOException in an unchecked exception; getCause returns the wrapped one.
 */
package app.net;

import java.io.IOException;

/**
 * A connection could not be opened; the cause says why.
 */
public final class ConnectionFailureException extends RuntimeException {
    public ConnectionFailureException(IOException cause) {
        super(cause);
    }
}
