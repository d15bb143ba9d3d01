package app.task4;

/**
 * Receives the whole task, so implementations read its result or exception themselves.
 */
public interface CompleteListener<TResult> {
    /**
     * Called when the task completes.
     */
    public abstract void onComplete(Task<TResult> task);
}
