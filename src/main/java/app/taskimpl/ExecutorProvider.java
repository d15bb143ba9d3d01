/*
 * A singleton with pool sizes based on the CPU count, plus an executor that posts to the main
 * thread.
 */
package app.taskimpl;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Pool sizes for the tasks' background executor, and the main-thread executor. */
public final class ExecutorProvider {
    public static final ExecutorProvider INSTANCE = new ExecutorProvider();
    /**
     * For example, 8 processors give a core size of 9 and a maximum of 17.
     */
    public static final int CORE_POOL_SIZE = Runtime.getRuntime().availableProcessors() + 1;
    public static final int MAX_POOL_SIZE = Runtime.getRuntime().availableProcessors() * 2 + 1;

    public final MainThreadExecutor mainThreadExecutor = new MainThreadExecutor();

    /** Runs each task on the main thread, in order. */
    public static final class MainThreadExecutor implements Executor {
        public final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public final void execute(Runnable command) {
            // The command is always queued, never run inline, even when execute is called on the
            // main thread.
            handler.post(command);
        }
    }
}
