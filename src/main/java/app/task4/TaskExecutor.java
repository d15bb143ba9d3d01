/*
 * Builds the single shared background thread pool and keeps the main-thread executor from
 * ExecutorProvider, both reached through the static INSTANCE.
 */
package app.task4;

import app.taskimpl.ExecutorProvider;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor {
    public final static TaskExecutor INSTANCE = new TaskExecutor();
    public final ThreadPoolExecutor executor;
    public final ExecutorProvider.MainThreadExecutor mainExecutor;

    public TaskExecutor() {
        ExecutorProvider provider = ExecutorProvider.INSTANCE;
        // Idle threads, core ones included, stop after one second; because the queue is unbounded,
        // work beyond the core thread count waits in the queue rather than starting extra threads.
        executor = new ThreadPoolExecutor(ExecutorProvider.CORE_POOL_SIZE, ExecutorProvider.MAX_POOL_SIZE, 1L,
                TimeUnit.SECONDS, new LinkedBlockingQueue());
        executor.allowCoreThreadTimeOut(true);
        mainExecutor = ExecutorProvider.INSTANCE.mainThreadExecutor;
    }
}
