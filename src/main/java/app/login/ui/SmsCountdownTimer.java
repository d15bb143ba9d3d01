/*
 * Drives a resend countdown on the activity's sendCodeButton. Each one-second tick decrements
 * countdownSeconds and shows it; finishing restores the button label and clears codeSending.
 */
package app.login.ui;

import android.os.CountDownTimer;

import com.belneza.sunshine.entrance.LoginPhoneActivity;

public final class SmsCountdownTimer extends CountDownTimer {
    public final LoginPhoneActivity activity;

    public SmsCountdownTimer(LoginPhoneActivity activity) {
        super(59000L, 1000L);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        LoginPhoneActivity activity2 = activity;
        // Resetting to 60 means the next countdown again shows 59s on its first tick.
        activity2.countdownSeconds = 60;
        activity2.sendCodeButton.setText("获取验证码");
        activity2.codeSending = false;
    }

    @Override
    public final void onTick(long j) {
        LoginPhoneActivity activity2 = activity;
        int i = activity2.countdownSeconds - 1;
        activity2.countdownSeconds = i;
        activity2.sendCodeButton.setText(String.format("%ss", Integer.valueOf(i)));
    }
}
