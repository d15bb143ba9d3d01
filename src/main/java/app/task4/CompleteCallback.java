package app.task4;

/**
 * Same shape as CompleteListener, but a distinct type; the two are not interchangeable.
 */
public interface CompleteCallback<TResult> {
    /**
     * Called when the {@link Task} completes.
     */
    public abstract void onComplete(Task<TResult> task);
}
