/*
 * Helpers over the Task types: call runs a Callable on the shared pool and hands back a task
 * completed through a TaskCompletionSource, and await blocks a background thread until a task
 * finishes and then returns its result or throws its failure.
 */
package app.task4;

import android.os.Looper;

import app.taskimpl.AwaitHelper;
import app.taskimpl.CallableTask;
import app.taskimpl.FailureEntry;
import app.taskimpl.SuccessEntry;
import app.taskimpl.TaskImpl;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

public final class Tasks {
    static {
        new AwaitHelper();
    }

    /**
     * Rejected on the main looper's thread. A task that is already complete returns at once, or
     * throws its exception wrapped in ExecutionException, without registering any listeners.
     */
    public static <TResult> TResult await(Task<TResult> task) throws ExecutionException, InterruptedException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("await must not be called on the UI thread");
        }
        if (task.isComplete()) {
            if (task.isSuccessful()) {
                return task.getResult();
            }
            throw new ExecutionException(task.getException());
        }
        AwaitHelper.AwaitListener awaitListener = new AwaitHelper.AwaitListener<>();
        // The cast requires the task to be a TaskImpl; any other Task subclass throws
        // ClassCastException here.
        TaskImpl internal = (TaskImpl) task;
        internal.addListener(new SuccessEntry<>(TaskExecutor.INSTANCE.mainExecutor, awaitListener));
        internal.addListener(new FailureEntry<>(TaskExecutor.INSTANCE.mainExecutor, awaitListener));
        // Blocks until the shared listener releases its latch, then reads the outcome back from
        // the task itself.
        awaitListener.latch.await();
        if (task.isSuccessful()) {
            return task.getResult();
        }
        throw new ExecutionException(task.getException());
    }

    public static TaskImpl call(Callable callable) {
        ThreadPoolExecutor threadPoolExecutor = TaskExecutor.INSTANCE.executor;
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource<>();
        try {
            threadPoolExecutor.execute(new CallableTask(taskCompletionSource, callable));
        } catch (Exception exception) {
            taskCompletionSource.setException(exception);
        }
        return taskCompletionSource.task;
    }
}
