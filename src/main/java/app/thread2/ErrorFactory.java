/*
 * Wraps an exception as the cause of a new AssertionError. initCause works only once, so the cause
 * is fixed from then on.
 */
package app.thread2;

/**
 * Errors for states that the platform should never reach.
 */
public final class ErrorFactory {
    public static AssertionError create(String message, Exception cause) {
        AssertionError error = new AssertionError(message);
        error.initCause(cause);
        return error;
    }
}
