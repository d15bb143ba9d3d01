/*
 * Is run by the scheduler and moves the real work to the host's executor: it wraps the callable
 * and completer as `DispatchTask` kind 2, submits it, and returns the resulting `Future`. The
 * caller of `call` therefore gets that `Future`, not the callable's value.
 */
package app.schedule;

import java.util.concurrent.Callable;

import app.dispatch.DispatchTask;

/**
 * 提交时附带错误回调监听的任务。
 */
public final class SubmitCallable implements Callable
{
    public final SchedulerHost executor;
    public final Callable callable;
    public final TaskFuture.Completer callback;

    public SubmitCallable(SchedulerHost task, Callable callable, TaskFuture.Completer callback)
    {
        this.executor = task;
        this.callable = callable;
        this.callback = callback;
    }

    @Override
    public final Object call()
    {
        final SchedulerHost executor = this.executor;
        final DispatchTask task = new DispatchTask(2, callable, callback);
        return executor.executor.submit(task);
    }
}
