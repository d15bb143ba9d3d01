/*
 * Runs a wrapped task, then opens a ConditionVariable so that a thread blocked on it can continue.
 */
package app.image;

import android.os.ConditionVariable;

public final class RunAndSignalTask implements Runnable {
    public final Runnable task;
    public final ConditionVariable done;

    public RunAndSignalTask(Runnable task, ConditionVariable done) {
        this.task = task;
        this.done = done;
    }

    @Override
    public final void run() {
        ConditionVariable done = this.done;
        try {
            this.task.run();
        } finally {
            done.open();
        }
    }
}
