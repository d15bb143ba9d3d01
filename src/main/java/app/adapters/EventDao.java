package app.adapters;

import java.io.Closeable;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;

/**
 * Events are grouped by TransportContext. As a Closeable, a dao must be closed once it is no longer
 * used.
 */
public interface EventDao extends Closeable {
    void trimEvents(long millis, TransportContext transportName);

    int getVersion();

    boolean hasEvents(TransportContext transportName);

    Iterable<PersistedEvent> loadEvents(TransportContext transportName);

    Iterable<TransportContext> getAllTargets();

    PersistedEvent newSession(TransportContext transportName, EventInternal request);

    long countEvents(TransportContext transportName);

    void delete(Iterable<PersistedEvent> events);

    void save(Iterable<PersistedEvent> events);
}
