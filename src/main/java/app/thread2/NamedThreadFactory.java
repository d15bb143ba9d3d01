package app.thread2;

import java.util.concurrent.ThreadFactory;

/** Creates threads that all carry the same name and daemon flag. */
public final class NamedThreadFactory implements ThreadFactory {
    public final String namePrefix;
    public final boolean daemon;

    public NamedThreadFactory(String namePrefix, boolean daemon) {
        this.namePrefix = namePrefix;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable r) {
        // Every thread gets exactly this name with no counter, so threads cannot be told apart by
        // name.
        Thread result = new Thread(r, this.namePrefix);
        // Daemon threads do not keep the JVM alive on exit.
        result.setDaemon(this.daemon);
        return result;
    }
}
