/*
 * Runnable that calls finish() on the activity passed to its constructor whenever it runs.
 */
package app.image;

import android.app.Activity;

public final class FinishActivityTask implements Runnable {
    public final Activity activity;

    public FinishActivityTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.finish();
    }
}
