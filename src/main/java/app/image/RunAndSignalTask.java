package app.image;

import android.os.ConditionVariable;

import app.sync.SyncRunner.Callback;

public final class RunAndSignalTask implements Runnable {
    public final Runnable task;
    public final ConditionVariable done;

    public RunAndSignalTask(Callback task, ConditionVariable done) {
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
