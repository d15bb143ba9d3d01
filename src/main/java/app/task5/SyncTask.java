package app.task5;

import events.EventRequest;
import queue.TaskQueue;

public final class SyncTask implements TaskQueue.Task {

    public final SyncService owner;
    public final Iterable events;
    public final EventRequest request;
    public final long maxEvents;

    public SyncTask(SyncService service,
                     Iterable events,
                     EventRequest request,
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
