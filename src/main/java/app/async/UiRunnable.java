/*
 * A Runnable built with a snapshot of the elapsed call seconds and posted to update one screen.
 * Mode 0 casts target to FloatWindowService; any other mode casts it to CallAudioFragment. Both
 * paths format the seconds with m_2.h, so 75 shows "01:15".
 */
package app.async;

import android.widget.TextView;

import app.call.CallAudioFragment;
import app.call2.CallController;

import com.belneza.sunshine.R;
import com.belneza.sunshine.call.floatwindow.FloatWindowService;
import com.belneza.sunshine.singleton.User;

/**
 * The per-second call status on the main thread; status is the call time in seconds. Mode 0 is
 * the floating window's time, mode 1 the audio call screen.
 */
public final class UiRunnable implements Runnable {
    public final int status;
    public final int mode;
    public final Object target;

    public UiRunnable(int status, int mode, Object target) {
        this.status = status;
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ((FloatWindowService) target).timeView.setText(androidx.fragment.app.m_2.h(status));
                return;
            default:
                CallAudioFragment fragment = (CallAudioFragment) target;
                // The fragment may have lost its view or call info before this runs, and then
                // nothing is updated.
                if (fragment.getView() == null || fragment.callInfo == null) {
                    return;
                }
                fragment.timeCountText.setText(androidx.fragment.app.m_2.h(status));
                // The paying side sees what the started minutes cost so far.
                if (User.getInstance().userId.equals(fragment.callInfo.address)) {
                    // The cost counts started minutes: at 61 seconds, 61 / 60 + 1 = 2 minutes
                    // times callInfo.height, so 20 when height is 10. A signature of "1" shows the
                    // free-call text instead.
                    fragment.costEarnText.setText("1".equals(fragment.callInfo.signature) ? "本次通话免费"
                            : String.format("已消费%s%s", (status / 60 + 1) * fragment.callInfo.height,
                            fragment.getString(R.string.coinM)));
                }
                // While blinking, or once CallController reports the call ended, the warning view
                // shows how many countdown seconds are left.
                if (fragment.blinking || CallController.getInstance().ended) {
                    fragment.updateBlinkView(true);
                    if (fragment.blinkView instanceof TextView) {
                        ((TextView) fragment.blinkView).setText(
                                String.format("余额不足，%s秒后通话将结束", fragment.countdownSeconds));
                    }
                }
        }
    }
}
