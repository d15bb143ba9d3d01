/*
 * Wraps a scheduled task in a resolvable future: the constructor schedules it with a ResultSetter,
 * the work completes this future through that setter, and timing and ordering come from the
 * scheduler's future.
 */
package app.schedule;

import androidx.concurrent.futures.AbstractResolvableFuture;

import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The future handed out for a task scheduled through a SchedulerHost: it completes when the work on
 * the host's executor does, and cancelling it cancels the scheduler's own future.
 */
public final class TaskFuture<V> extends AbstractResolvableFuture<V> implements ScheduledFuture<V> {
    /** Where the work reports its result or its failure. */
    public interface Completer {
        void set(Object value);

        void setException(Throwable t);
    }

    /** Schedules the work on the host's scheduler, reporting to the given completer. */
    public interface Task {
        ScheduledFuture schedule(Completer callback);
    }

    /** The completer of one TaskFuture. */
    public final class ResultSetter implements Completer {
        @Override
        public final void set(Object value) {
            // Unchecked cast: a value of the wrong type surfaces only when get's result is used.
            TaskFuture.this.set((V) value);
        }

        @Override
        public final void setException(Throwable t) {
            TaskFuture.this.setException(t);
        }
    }

    public final ScheduledFuture upstream;

    public TaskFuture(Task task) {
        upstream = task.schedule(new ResultSetter());
    }

    @Override
    protected final void afterDone() {
        // Runs on any completion; cancelling an already finished upstream does nothing, and an
        // interrupting cancel of this future passes the interrupt on.
        upstream.cancel(wasInterrupted());
    }

    @Override
    public final long getDelay(TimeUnit unit) {
        return upstream.getDelay(unit);
    }

    @Override
    public final int compareTo(Delayed other) {
        // Ordering against other delayed items is the upstream's, so this future sorts as its
        // scheduled task does.
        return upstream.compareTo(other);
    }
}
