/*
 * Carries the executor and scheduler together so one object can be passed around; it adds no
 * behaviour.
 */
package app.schedule;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Schedules work on one thread (scheduler) and runs it on another pool (executor): the scheduler
 * thread only hands each due task over.
 */
public final class SchedulerHost {
    public final ExecutorService executor;
    public final ScheduledExecutorService scheduler;

    public SchedulerHost(ExecutorService executor, ScheduledExecutorService scheduler) {
        this.executor = executor;
        this.scheduler = scheduler;
    }
}
