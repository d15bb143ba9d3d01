/*
 * Repeats a runnable with a fixed delay: the host's scheduler fires a `MultiActionRunnable` of
 * kind 0 after `initialDelay`, then again `delay` after each firing ends. Each firing only passes
 * the runnable and completer on to the host's executor.
 */
package app.schedule;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class FixedDelayTask implements TaskFuture.Task
{
    public final SchedulerHost executor;

    public final Runnable runnable;
    public final long initialDelay;
    public final long delay;
    public final TimeUnit unit;

    public FixedDelayTask(SchedulerHost task, Runnable runnable, long initialDelay, long delay, TimeUnit unit)
    {
        this.executor = task;
        this.runnable = runnable;
        this.initialDelay = initialDelay;
        this.delay = delay;
        this.unit = unit;
    }

    @Override
    public final ScheduledFuture schedule(TaskFuture.Completer callback)
    {
        // 将任务包装成有错误回调监听的任务。
        final SchedulerHost executor = this.executor;
        final MultiActionRunnable task = new MultiActionRunnable(executor, runnable, callback, 0);
        // A firing returns as soon as `execute` returns, so `delay` is counted from the handoff,
        // not from when the runnable finishes; if a handoff throws, the scheduler runs no later
        // firings.
        return executor.scheduler.scheduleWithFixedDelay(task, initialDelay, delay, unit);
    }
}
