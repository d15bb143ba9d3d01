/*
 * Counts down the SMS code button of a PhoneCompleteFragment: every second it lowers the
 * fragment's secondsLeft and shows it, and when the 59-second run ends it restores 60, the
 * original button text, codeSent false and a null timer reference.
 */
package app.settings2;

import android.os.CountDownTimer;

import app.ui.binding.FragmentPhoneCompleteBinding;

public final class SmsCountDownTimer extends CountDownTimer {
    public final PhoneCompleteFragment owner;

    public SmsCountDownTimer(PhoneCompleteFragment owner) {
        super(59000L, 1000L);
        this.owner = owner;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        owner.secondsLeft--;
        // The counter still moves when the binding is gone; only the text update is skipped.
        if (owner.binding != null) {
            ((FragmentPhoneCompleteBinding) owner.binding).btnCode.setText(owner.secondsLeft + "s");
        }
    }

    @Override
    public final void onFinish() {
        owner.secondsLeft = 60;
        if (owner.binding != null) {
            ((FragmentPhoneCompleteBinding) owner.binding).btnCode.setText("获取验证码");
        }
        owner.codeSent = false;
        owner.countDownTimer = null;
    }
}
