/*
 * Counts a recording up for at most 60 seconds, ticking every 500 ms to refresh the dialog's
 * elapsedSeconds and time text.
 */
package app.dialog2;

import android.os.CountDownTimer;

import androidx.fragment.app.m_2;

public final class RecordTimer extends CountDownTimer {
    public final AudioRecordDialog dialog;
    public RecordTimer(AudioRecordDialog dialog) {
        super(60000, 500);
        this.dialog = dialog;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // 更新已录制的秒数并显示
        dialog.elapsedSeconds = Math.round((System.currentTimeMillis() - dialog.startTime) / 1000f);
        String timeStr = m_2.f(dialog.elapsedSeconds,true);
        dialog.timeText.setText(timeStr);
    }

    @Override
    public final void onFinish() {
        // After 60 seconds the dialog's own stop path runs, and that path cancels this timer and
        // releases the recorder.
        dialog.stopRecording();
    }
}
