/*
 * Catches every Throwable from the wrapped task, Errors included, and only prints its stack trace.
 * Nothing is rethrown, so the caller never sees that the task failed.
 */
package app.concurrent;

/**
 * Runs the wrapped task; a throwable it lets out is printed instead of killing the pool thread.
 */
public final class SafeRunnable implements Runnable {
    public final Runnable runnable;

    public SafeRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        try {
            runnable.run();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
