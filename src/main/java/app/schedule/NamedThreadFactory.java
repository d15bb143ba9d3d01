/*
 * Creates threads through the platform default factory and gives each a name made of a prefix and
 * a running number. Each runnable is wrapped as `MultiTaskRunnable` kind 2 together with this
 * factory before the thread is built.
 */
package app.schedule;

import android.os.StrictMode;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

import javax.annotation.Nullable;

import app.base2.MultiTaskRunnable;

/**
 * 为线程池创建线程时，统一设置名称。
 */
public final class NamedThreadFactory implements ThreadFactory
{
    public final String namePrefix;
    public final int priority;
    /**
     * One counter per factory, shared by all its threads; `getAndIncrement` gives each thread a
     * distinct number, so prefix `"io"` yields `"io Thread #0"`, then `"io Thread #1"`.
     */
    public final AtomicLong threadCount = new AtomicLong();
    public final StrictMode.ThreadPolicy threadPolicy;

    public final static ThreadFactory defaultFactory = Executors.defaultThreadFactory();

    public NamedThreadFactory(String namePrefix, int priority, @Nullable StrictMode.ThreadPolicy poly)
    {
        this.namePrefix = namePrefix;
        this.priority = priority;
        threadPolicy = poly;
    }

    @Override
    public final Thread newThread(Runnable actual)
    {
        MultiTaskRunnable task = new MultiTaskRunnable(2, this, actual);
        Thread thread = defaultFactory.newThread(task);
        // `Locale.ROOT` keeps the number in ASCII digits whatever the device locale.
        thread.setName(String.format(Locale.ROOT, "%s Thread #%d", namePrefix, threadCount.getAndIncrement()));
        return thread;
    }
}
