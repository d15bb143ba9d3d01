/*
 * Recording timer that caps a take at 35 seconds and refreshes the elapsed time every 500 ms.
 */
package app.greet;

import android.os.CountDownTimer;

public final class RecordCountDownTimer extends CountDownTimer {
    public final AudioRecordFragment fragment;
    
    public RecordCountDownTimer(AudioRecordFragment audioRecordFragment) {
        super(35000L, 500L);
        fragment = audioRecordFragment;
    }

    @Override
    public final void onFinish() {
        // Reaching the 35-second limit stops the recording.
        fragment.stopRecording();
    }

    @Override
    public final void onTick(long l) {
        long l1 = System.currentTimeMillis();
        // Rounds wall-clock time since recordStartTime: 2,600 ms gives 2.6, which rounds to 3.
        fragment.elapsedSeconds = Math.round((float)(l1 - fragment.recordStartTime) / 1000F);
        fragment.timeView.setText(fragment.formatTime(fragment.elapsedSeconds));
    }
}
