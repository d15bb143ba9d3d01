/*
 * Runs a runnable once after a delay: after `delay` in `unit`, the host's scheduler runs a
 * `UiActionRunnable` of kind 0, which queues the runnable as `MultiTaskRunnable` kind 3 with the
 * completer on the host's executor. The `ScheduledFuture` completes once that handoff is done, not
 * when the runnable finishes.
 */
package app.schedule;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class RunnableDelayTask implements TaskFuture.Task
{
    public final SchedulerHost executor;

    public final Runnable runnable;
    public final long delay;
    public final TimeUnit unit;

    public RunnableDelayTask(SchedulerHost task, Runnable runnable, long delay, TimeUnit unit)
    {
        this.executor = task;
        this.runnable = runnable;
        this.delay = delay;
        this.unit = unit;
    }

    @Override
    public final ScheduledFuture schedule(TaskFuture.Completer callback)
    {
        // 将任务包装成有错误回调监听的任务。
        final SchedulerHost executor = this.executor;
        final UiActionRunnable task = new UiActionRunnable(executor, runnable, callback, 0);
        return executor.scheduler.schedule(task, delay, unit);
    }
}
