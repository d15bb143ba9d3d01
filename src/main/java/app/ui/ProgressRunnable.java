/*
 * Relays a greeting check to the callback on the UI thread: the stored state when hasGreet is
 * true, and code 10 otherwise.
 */
package app.ui;

public final class ProgressRunnable implements Runnable {
    public final GreetHelper.CodeCallback listener;
    public final boolean hasGreet;
    public final int state;

    public ProgressRunnable(GreetHelper.CodeCallback greetCallback, boolean hasGreet, int state) {
        this.listener = greetCallback;
        this.hasGreet = hasGreet;
        this.state = state;
    }

    @Override
    public final void run() {
        GreetHelper.CodeCallback IWorkCallback = listener;
        if (IWorkCallback != null) {
            if (hasGreet) {
                IWorkCallback.onCode(state);
            } else {
                IWorkCallback.onCode(10);
            }
        }
    }
}
