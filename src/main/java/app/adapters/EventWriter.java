/*
 * Declares writing a count tagged with a LogEventDropped.Reason and a string, flushing, and
 * reading stats back as ClientMetrics.
 */
package app.adapters;

import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

public interface EventWriter {
    ClientMetrics getStats();

    void flush();

    void write(long count, LogEventDropped.Reason errorCode, String tag);
}
