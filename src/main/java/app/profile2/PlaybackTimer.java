/*
 * Shows the remaining playback time of EditAudioFragment's clip, refreshed every 500 ms.
 */
package app.profile2;

import android.os.CountDownTimer;

public final class PlaybackTimer extends CountDownTimer
{
    public final long endTime;
    public final EditAudioFragment fragment;

    public PlaybackTimer(EditAudioFragment fragment, long l, long endTime) {
        super(l, 500L);
        this.fragment = fragment;
        this.endTime = endTime;
    }

    @Override
    public final void onTick(long l) {
        long timeMillis = System.currentTimeMillis();
        // Seconds left are duration minus the rounded seconds since endTime, e.g. duration 15 with
        // 4,600 ms elapsed gives 15 - 5 = 10.
        int left = fragment.duration - Math.round((float) (timeMillis - endTime) / 1000);
        fragment.timeText.setText(fragment.formatTime(left));
    }

    @Override
    public final void onFinish() {}
}
