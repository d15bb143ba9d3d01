/*
 * Drives the voice clip countdown on the user edit page. Every 500 ms it shows the seconds left.
 * At the end it releases the activity's player and timer, then calls playAudio again if an audio
 * model is still set.
 */
package app.entrance;

import android.media.MediaPlayer;
import android.os.CountDownTimer;

import androidx.fragment.app.m_2;

import com.belneza.sunshine.user.UserEditActivity;

// 语音播放倒计时：更新剩余时间，结束时释放播放器。
public final class VoiceCountdownTimer extends CountDownTimer {

    public final UserEditActivity activity;
    public final int totalSeconds;
    public final long startTime;

    public VoiceCountdownTimer(UserEditActivity activity, long millisInFuture, int totalSeconds, long startTime) {

        super(millisInFuture, 500);
        this.activity = activity;
        this.totalSeconds = totalSeconds;
        this.startTime = startTime;
    }

    @Override
    public void onFinish() {

        if (activity.mediaPlayer != null) {

            activity.mediaPlayer.stop();
            activity.mediaPlayer.release();
            activity.mediaPlayer = null;
        }

        // The activity's timer field is cancelled and cleared here too, so the page no longer
        // keeps a reference to a finished timer.
        if (activity.countDownTimer != null) {

            activity.countDownTimer.cancel();
            activity.countDownTimer = null;
        }

        if (activity.audioModel != null) {

            activity.playAudio();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {

        // Elapsed time comes from the wall clock, not from millisUntilFinished. For example, 2300
        // ms since startTime rounds to 2, so with totalSeconds 10 the label shows 8.
        int playedSeconds = Math.round((float) (System.currentTimeMillis() - startTime) / 1000.0f);
        int remainingSeconds = totalSeconds - playedSeconds;
        activity.audioTV.setText(m_2.f(remainingSeconds, false));
    }
}
