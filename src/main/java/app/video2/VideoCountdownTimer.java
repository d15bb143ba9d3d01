/*
 * One-second timer that ignores ticks. When it finishes, it makes VideoListFragment choose and
 * play a video again, even if the visible position hasn't changed.
 */
package app.video2;

import android.os.CountDownTimer;

public final class VideoCountdownTimer extends CountDownTimer {

    public final VideoListFragment fragment;

    public VideoCountdownTimer (VideoListFragment fragment) {
        super(1000, 1000);
        this.fragment = fragment;
    }

    @Override
    public final void onTick(long millisUntilFinished) {}

    @Override
    public final void onFinish() {
        VideoListFragment.onScrollSettled(this.fragment, true);
    }
}
