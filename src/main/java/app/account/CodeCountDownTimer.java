/*
 * Drives the countdown on ForgetPasswordFragment's send-code button, writing the remaining seconds
 * into the button label once a second and restoring the label and the fragment's state when time
 * runs out.
 */
package app.account;

import android.os.CountDownTimer;

public final class CodeCountDownTimer extends CountDownTimer {

    public final ForgetPasswordFragment fragment;

    public CodeCountDownTimer(ForgetPasswordFragment fragment) {
        // Runs 59 s in 1 s steps; secondsLeft starts at 60, so the first tick, which
        // CountDownTimer delivers right after start, shows 59s.
        super(59000, 1000);
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        // Resetting to 60 and clearing countDownTimer lets the next countdown start fresh and
        // leaves onDestroy nothing to cancel.
        fragment.secondsLeft = 60;
        fragment.sendCodeButton.setText("获取验证码");
        fragment.isCounting = false;
        fragment.countDownTimer = null;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        fragment.secondsLeft--;
        fragment.sendCodeButton.setText(fragment.secondsLeft + "s");
    }
}
