/*
 * A completion listener that forwards only successes to an OnSuccessListener, through the given
 * executor.
 */
package app.taskimpl;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.Executor;

import app.task4.CompleteListener;
import app.task4.Task;

/** Passes a successful task's result to listener on executor; a failed task is ignored. */
public final class SuccessEntry<TResult> implements CompleteListener<TResult> {
    public final Executor executor;
    public final OnSuccessListener<TResult> listener;

    public SuccessEntry(Executor executor, OnSuccessListener<TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        // The check runs on the completing thread, and the result is read later inside the
        // runnable, on the executor.
        if (task.isSuccessful()) {
            executor.execute(() -> listener.onSuccess(task.getResult()));
        }
    }
}
