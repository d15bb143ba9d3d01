/*
 * Runs a callable once after a delay, in two stages: after `delay` in `unit`, the host's scheduler
 * runs a `SubmitCallable`, and that `SubmitCallable` submits the callable with the completer to
 * the host's executor. The returned `ScheduledFuture` covers only that handoff, so its value is
 * the executor's `Future`, not the callable's result.
 */
package app.schedule;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class CallableDelayTask implements TaskFuture.Task
{
    public final SchedulerHost executor;

    public final Callable callable;
    public final long delay;
    public final TimeUnit unit;

    public CallableDelayTask(SchedulerHost task, Callable callable, long delay, TimeUnit unit)
    {
        this.executor = task;
        this.callable = callable;
        this.delay = delay;
        this.unit = unit;
    }

    @Override
    public final ScheduledFuture schedule(TaskFuture.Completer callback)
    {
        // 将任务包装成有错误回调监听的任务。
        SchedulerHost executor = this.executor;
        SubmitCallable task = new SubmitCallable(executor, callable, callback);
        return executor.scheduler.schedule(task, delay, unit);
    }
}
