/*
 * Keeps together the event store, the work scheduler and the synchronization guard that scheduling
 * code needs. The constructor only stores them in public final fields, and this class runs nothing
 * itself.
 */
package app.upload;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import app.adapters.EventDao;

/**
 * Schedules an upload for every transport context that still has stored events, inside the
 * store's critical section (datatransport's WorkInitializer).
 */
public final class ContextScheduler {
    public final EventDao store;
    public final WorkScheduler scheduler;
    public final SynchronizationGuard dispatcher;

    public ContextScheduler(EventDao store, WorkScheduler scheduler, SynchronizationGuard dispatcher) {
        this.store = store;
        this.scheduler = scheduler;
        this.dispatcher = dispatcher;
    }
}
