/*
 * Declares the single-method sink that receives HTTP log text lines.
 */
package app.http;

/**
 * Where HTTP log lines go.
 */
public final class HttpLog {
    public interface Logger {
        void log(String message);
    }
}
