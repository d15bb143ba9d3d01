// Stand-in for firebase-messaging's executor lambdas under one shrunk class (not served): kind 1 runs the task on the calling thread.
package app.dispatch;

import java.util.concurrent.Executor;

public final class RetryPolicy implements Executor {
    public final int kind;

    public RetryPolicy(int kind) {
        this.kind = kind;
    }

    @Override
    public final void execute(Runnable command) {
        command.run();
    }
}
