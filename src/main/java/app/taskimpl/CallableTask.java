/*
 * Adapts a Callable into a Runnable that finishes a TaskCompletionSource.
 */
package app.taskimpl;

import java.util.concurrent.Callable;

import app.task4.TaskCompletionSource;

/** Runs callable and completes source with its result or its exception. */
public final class CallableTask implements Runnable {
    public final TaskCompletionSource source;
    public final Callable callable;

    public CallableTask(TaskCompletionSource source, Callable callable) {
        this.source = source;
        this.callable = callable;
    }

    @Override
    public final void run() {
        try {
            source.setResult(callable.call());
        } catch (Exception e) {
            source.setException(e);
        }
    }
}
