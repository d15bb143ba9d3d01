/*
 * Thread factory that wraps each task in SafeRunnable and has Executors.defaultThreadFactory build
 * the thread. It then renames the thread.
 */
package app.thread;

import app.concurrent.SafeRunnable;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 带有自定义名称的线程工厂
 */
public final class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory defaultFactory;
    public final String threadName;

    public NamedThreadFactory(String name) {
        defaultFactory = Executors.defaultThreadFactory();
        threadName = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        var safeRunnable = new SafeRunnable(runnable);
        Thread thread = defaultFactory.newThread(safeRunnable);
        // This replaces the name the default factory gave. Every thread from one factory therefore
        // carries exactly threadName, so the threads share one name.
        thread.setName(threadName);
        return thread;
    }
}
