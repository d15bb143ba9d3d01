/*
 * Caps a recording at 60 seconds: every 500 ms it updates EditAudioFragment's duration and time
 * label, and it calls stopRecording when the countdown ends.
 */
package app.profile2;

import android.os.CountDownTimer;

public final class RecordTimer extends CountDownTimer
{
    public final EditAudioFragment fragment;

    public RecordTimer(EditAudioFragment fragment) {
        super(60000L, 500L);
        this.fragment = fragment;
    }

    @Override
    public final void onTick(long l) {
        long seconds = System.currentTimeMillis();
        // Integer division truncates before rounding, e.g. 7,800 ms gives 7.
        fragment.duration = Math.round((seconds - fragment.startTime) / 1000L);
        fragment.timeText.setText(fragment.formatTime(fragment.duration));
    }

    @Override
    public final void onFinish() {
        fragment.stopRecording();
    }
}
