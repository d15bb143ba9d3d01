/*
 * Saves a batch of events, then trims the store for the given context using the current clock time
 * plus maxEvents as the limit, with both steps inside one guarded critical section.
 */
package app.task5;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class SyncTask implements SynchronizationGuard.CriticalSection {

    public final SyncService owner;
    public final Iterable events;
    public final TransportContext request;
    /**
     * Added to the clock time to form the value passed to trimEvents.
     */
    public final long maxEvents;

    public SyncTask(SyncService service,
                     Iterable events,
                     TransportContext request,
                     long maxEvents) {
        this.owner = service;
        this.events = events;
        this.request = request;
        this.maxEvents = maxEvents;
    }

    @Override
    public Object execute() {
        owner.eventStore.save(events);
        owner.eventStore.trimEvents(owner.clock.getTime() + maxEvents, request);
        return null;
    }
}
