/*
 * Receives GiftSender send callbacks for a VideoPageAdapter and reaches that adapter's activity to
 * handle results.
 */
package app.video;

import chat.GiftSender;
import app.login.ui.SwitchRunnable;

/** Runs the callback result on the activity's UI thread. */
public final class AdapterStatusListener implements GiftSender.GiftSendCallback {
    public final VideoPageAdapter adapter;

    public AdapterStatusListener(VideoPageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSent() {}

    @Override
    public void onResult5(boolean a, boolean b, String text) {
        // The second flag b is dropped; only a, text and the constant 2 reach SwitchRunnable.
        adapter.activity.runOnUiThread(new SwitchRunnable(this, a, text, 2));
    }
}
