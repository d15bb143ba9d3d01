/*
 * A completion listener that forwards only failures to an OnFailureListener, through the given
 * executor.
 */
package app.taskimpl;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.concurrent.Executor;

import app.task4.CompleteListener;
import app.task4.Task;

/** Passes a failed task's exception to listener on executor; a successful task is ignored. */
public final class FailureEntry<TResult> implements CompleteListener<TResult> {
    public final Executor executor;
    public final OnFailureListener listener;

    public FailureEntry(Executor executor, OnFailureListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        // The success check runs on the completing thread, but the exception is read inside the
        // runnable, on the executor.
        if (!task.isSuccessful()) {
            executor.execute(() -> listener.onFailure(task.getException()));
        }
    }
}
