package app.task4;

import app.taskimpl.TaskImpl;

/**
 * Builds a {@link Task} that is explicitly completed by manipulating its state.
 *
 * @param <TResult> The result type for the {@link Task}.
 */
public final class TaskCompletionSource<TResult> {
    public final TaskImpl<TResult> task = new TaskImpl<TResult>();

    /** Completes the {@link Task} with an error. */
    public final void setException(Exception e) {
        TaskImpl<TResult> impl = task;
        synchronized (impl.lock) {
            // The first completion wins; later setResult or setException calls are ignored, so the
            // outcome never changes.
            if (!impl.complete) {
                impl.complete = true;
                impl.exception = e;
                // Waiting threads are woken and listeners dispatched while the lock is still held.
                impl.lock.notifyAll();
                impl.dispatchListeners();
            }
        }
    }

    /** Completes the {@link Task} with a result. */
    public final void setResult(TResult tResult) {
        TaskImpl<TResult> impl = task;
        synchronized (impl.lock) {
            if (!impl.complete) {
                impl.complete = true;
                impl.result = tResult;
                impl.lock.notifyAll();
                impl.dispatchListeners();
            }
        }
    }
}
