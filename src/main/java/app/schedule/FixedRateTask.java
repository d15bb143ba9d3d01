/*
 * Repeats a runnable at a fixed rate: the host's scheduler fires a `SwitchRunnable` of kind 0
 * every `period` after `initialDelay`. Each firing queues, on the host's executor, a
 * `UiTaskRunnable` that runs the runnable and reports an `Exception` to the completer.
 */
package app.schedule;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class FixedRateTask implements TaskFuture.Task
{
    public final SchedulerHost executor;
    public final Runnable runnable;
    public final long initialDelay;
    public final long period;
    public final TimeUnit unit;

    public FixedRateTask(SchedulerHost task, Runnable runnable, long initialDelay, long period, TimeUnit unit)
    {
        this.executor = task;
        this.runnable = runnable;
        this.initialDelay = initialDelay;
        this.period = period;
        this.unit = unit;
    }

    @Override
    public final ScheduledFuture schedule(TaskFuture.Completer callback)
    {
        // 将任务包装成有错误回调监听的任务。
        final SchedulerHost executor = this.executor;
        final SwitchRunnable task = new SwitchRunnable(executor, runnable, callback, 0);
        // The period is measured between handoffs, so a slow run on the executor does not push
        // later firings back; a handoff that throws stops all later firings.
        return executor.scheduler.scheduleAtFixedRate(task, initialDelay, period, unit);
    }
}
