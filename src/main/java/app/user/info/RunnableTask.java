/*
 * Defers UserUtils.updateLocation, with its context and location listener, so it can be posted as
 * a Runnable.
 */
package app.user.info;

import android.content.Context;

public final class RunnableTask implements Runnable {

    public final int mode;
    public final Context context;
    public final UserUtils.LocationListener task;

    public RunnableTask(Context context,  UserUtils.LocationListener locationListener, int i) {
        this.mode = i;
        this.context = context;
        this.task = locationListener;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        UserUtils.LocationListener locationListener = this.task;
        Context context = this.context;
        // Both branches make the same call, so mode does not change what runs.
        switch (mode) {
            case 0:
                UserUtils.updateLocation(context, locationListener);
                return;
            default:
                UserUtils.updateLocation(context, locationListener);
                return;
        }
    }
}
