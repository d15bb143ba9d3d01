/*
 * Runs a subclass's work with the current thread temporarily renamed, so thread names show which
 * task is active. Subclasses put their work in execute(), and callers start it through run().
 */
package app.thread2;

public abstract class NamedRunnable implements Runnable {
    public final String threadName;

    public NamedRunnable(String format, Object... args) {
        this.threadName = Util.format(format, args);
    }

    @Override
    public final void run() {
        String originalName = Thread.currentThread().getName();
        // The name is formatted once, in the constructor, and reused on every run.
        Thread.currentThread().setName(this.threadName);
        try {
            execute();
        } finally {
            // The finally block restores the previous name even if execute() throws, so pooled
            // threads never keep a stale name.
            Thread.currentThread().setName(originalName);
        }
    }

    public abstract void execute();

}
