/*
 * Sends the stored events of one transport context to its backend, batch by batch. Every read or
 * write of the store is a task object run through taskQueue.runCriticalSection, and the results
 * are cast to Boolean or Iterable. A transient failure keeps the batch, schedules a retry through
 * the WorkScheduler and stops. Every other outcome removes the batch, and an invalid payload also
 * records how many events were dropped for each transport.
 */
package app.task5;

import android.content.Context;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.backends.BackendRequest;
import com.google.android.datatransport.runtime.backends.BackendResponse;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.datatransport.runtime.time.Clock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adapters.CursorHelper;
import app.adapters.EventDao;

/**
 * Uploads the stored events of a transport context to its backend (datatransport's Uploader). Each
 * step on the store runs as one of the TaskQueue tasks inside taskQueue's critical section.
 */
public final class SyncService {
    public final Context context;
    public final BackendRegistry backendRegistry;
    public final EventDao eventStore;
    public final WorkScheduler scheduler;
    public final SynchronizationGuard taskQueue;
    public final Clock clock;
    public final CursorHelper metricsRecorder;

    public SyncService(Context context, BackendRegistry backendRegistry, EventDao eventStore, WorkScheduler scheduler,
                       SynchronizationGuard taskQueue, Clock clock, CursorHelper metricsRecorder) {
        this.context = context;
        this.backendRegistry = backendRegistry;
        this.eventStore = eventStore;
        this.scheduler = scheduler;
        this.taskQueue = taskQueue;
        this.clock = clock;
        this.metricsRecorder = metricsRecorder;
    }

    /**
     * Sends the events of request batch by batch until none is left. A transient error keeps the
     * batch and schedules attempt + 1; a rejected payload drops it and counts the dropped events.
     */
    public final BackendResponse sync(TransportContext request, int attempt) {
        // This can be null. Each batch then counts as a fatal error and is handled like a failed
        // send.
        TransportBackend backend = backendRegistry.get(request.getBackendName());
        long maxWait = 0;
        // Starts as OK with no wait, which is what a context with nothing stored gets back.
        BackendResponse response = BackendResponse.ok(maxWait);
        while ((Boolean) taskQueue.runCriticalSection(new EventHandler(0, this, request))) {
            // The batch is walked up to three times here, so the task must return an Iterable that
            // can be iterated again, such as a collection.
            Iterable<PersistedEvent> events = (Iterable<PersistedEvent>) taskQueue.runCriticalSection(new TaskCallback(0, this, request));
            if (!events.iterator().hasNext()) {
                return response;
            }
            if (backend == null) {
                response = BackendResponse.fatalError();
            } else {
                List<EventInternal> internals = new ArrayList<>();
                for (PersistedEvent event : events) {
                    internals.add(event.getEvent());
                }
                response = backend.send(BackendRequest.builder().setEvents(internals).setExtras(request.getExtras()).build());
            }
            if (response.getStatus() == BackendResponse.Status.TRANSIENT_ERROR) {
                // The batch is handed back to the store and the retry is scheduled with attempt +
                // 1. Returning at once leaves any later batches for that retry.
                taskQueue.runCriticalSection(new SyncTask(this, events, request, maxWait));
                scheduler.schedule(request, attempt + 1, true);
                return response;
            }
            // Runs for OK, fatal and invalid-payload results alike, before their status is looked
            // at.
            taskQueue.runCriticalSection(new DataCallback(0, this, events));
            if (response.getStatus() == BackendResponse.Status.OK) {
                // Keeps the longest wait any batch asked for. For example, waits of 1000 and 500
                // ms give 1000.
                maxWait = Math.max(maxWait, response.getNextRequestWaitMillis());
            } else if (response.getStatus() == BackendResponse.Status.INVALID_PAYLOAD) {
                Map<String, Integer> dropped = new HashMap<>();
                for (PersistedEvent event : events) {
                    String name = event.getEvent().getTransportName();
                    // Counts events per transport name. For example, three events from "a" and one
                    // from "b" give {a=3, b=1}.
                    dropped.put(name, dropped.containsKey(name) ? dropped.get(name) + 1 : 1);
                }
                taskQueue.runCriticalSection(new ResponseHandler(0, this, dropped));
            }
        }
        // Runs only when the loop condition turns false, passing an empty batch and the longest
        // wait seen.
        taskQueue.runCriticalSection(new SyncTask(this, Collections.emptyList(), request, maxWait));
        return response;
    }
}
