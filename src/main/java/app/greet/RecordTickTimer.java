/*
 * Playback countdown that ticks every 500 ms for the given length, showing the take length minus
 * the seconds since startTime.
 */
package app.greet;

import android.os.CountDownTimer;

public final class RecordTickTimer extends CountDownTimer {
    public final AudioRecordFragment fragment;
    public final long startTime;

    public RecordTickTimer(AudioRecordFragment audioRecordFragment, long l, long l1) {
        super(l, 500L);
        fragment = audioRecordFragment;
        startTime = l1;
    }

    @Override
    public final void onFinish() {}
    @Override
    public final void onTick(long l) {
        int i = fragment.elapsedSeconds;
        long l1 = System.currentTimeMillis();
        // With elapsedSeconds 10 and 3,400 ms since startTime, round(3.4) is 3, so 7 is shown.
        i -= Math.round((float) (l1 - startTime) / 1000F);
        fragment.timeView.setText(fragment.formatTime(i));
    }
}
