/*
 * Holds a task's outcome and its waiting listeners behind one lock. Reads take the lock, so they
 * see what the completing side last wrote. addListener decides, under the lock, whether to call a
 * listener at once or queue it. dispatchListeners sends the queued ones and empties the queue.
 */
package app.taskimpl;

import java.util.ArrayList;
import java.util.List;

import app.task4.CompleteListener;
import app.task4.Task;

/**
 * The Task that a TaskCompletionSource completes. Listeners added before completion are told
 * when it completes; listeners added later are told at once.
 */
public final class TaskImpl<TResult> extends Task<TResult> {
    /**
     * Guards complete, result, exception and listeners together.
     */
    public final Object lock = new Object();
    public boolean complete;
    public TResult result;
    public Exception exception;
    public final List<CompleteListener<TResult>> listeners = new ArrayList<>();

    @Override
    public final Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public final TResult getResult() {
        synchronized (lock) {
            return result;
        }
    }

    @Override
    public final boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    @Override
    public final boolean isSuccessful() {
        synchronized (lock) {
            // Success means complete with no exception, so a null result still counts as success.
            return complete && exception == null;
        }
    }

    public final void addListener(CompleteListener<TResult> listener) {
        synchronized (lock) {
            if (complete) {
                // The listener runs at once on the caller's thread while the lock is held, so it
                // must not wait on another thread that needs this lock.
                listener.onComplete(this);
            } else {
                listeners.add(listener);
            }
        }
    }

    /** Tells every waiting listener; the caller holds lock. */
    public final void dispatchListeners() {
        for (CompleteListener<TResult> listener : listeners) {
            listener.onComplete(this);
        }
        // Clearing the queue means each listener is told at most once.
        listeners.clear();
    }
}
