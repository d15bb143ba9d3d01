/*
 * A TimerTask that runs on the timer's background thread. It hands a BackgroundTaskRunner, with
 * the stored id and code 3, to the adapter's activity so that it runs on the UI thread.
 */
package app.chat;

import app.message.BackgroundTaskRunner;

import java.util.TimerTask;

public final class DelayedUiTask extends TimerTask {

    public final ChatMessageAdapter mHost;

    public final int mUniqueId;

    public DelayedUiTask(ChatMessageAdapter adapter, int id) {
        this.mHost = adapter;
        this.mUniqueId = id;
    }

    @Override
    public final void run() {
        mHost.activity.runOnUiThread(new BackgroundTaskRunner(mUniqueId, 3, this));
    }
}
