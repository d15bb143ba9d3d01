package app.adapters;

import app.metrics.ClientStats;
import app.metrics.ErrorCodes;

/**
 * Counts are keyed by error code and tag, and getStats exposes them as ClientStats.
 */
public interface EventWriter {
    ClientStats getStats();

    void flush();

    void write(long count, ErrorCodes.ErrorCode errorCode, String tag);
}
