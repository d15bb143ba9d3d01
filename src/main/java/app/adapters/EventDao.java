package app.adapters;

import java.io.Closeable;

import app.transport.EventRequest;
import app.transport.TransportTarget;

/**
 * Events are grouped by TransportTarget. As a Closeable, a dao must be closed once it is no longer
 * used.
 */
public interface EventDao extends Closeable {
    void trimEvents(long millis, TransportTarget transportName);

    int getVersion();

    boolean hasEvents(TransportTarget transportName);

    Iterable<StoredEvent> loadEvents(TransportTarget transportName);

    Iterable<TransportTarget> getAllTargets();

    EventRecord newSession(TransportTarget transportName, EventRequest request);

    long countEvents(TransportTarget transportName);

    void delete(Iterable<StoredEvent> events);

    void save(Iterable<StoredEvent> events);
}
