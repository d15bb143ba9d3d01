/*
 * Listener for the real-person certification prompt that sendPokeGreet shows. Both buttons report
 * code 80 to the listener when it is not null, and confirm also opens CertifyDetailActivity.
 */
package app.ui;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog3.SecondConfirmDialog;
import app.util.AppHelper;

import com.belneza.sunshine.user.CertifyDetailActivity;

public final class RealAuthListener implements SecondConfirmDialog.ConfirmCallback {

    public final AppCompatActivity activity;
    public final GreetHelper.CodeCallback listener;

    public RealAuthListener(AppCompatActivity activity, GreetHelper.CodeCallback listener) {
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Code 80 is sent before the certification screen opens, so the caller's greeting flag is
        // released whether or not certification is completed.
        if (this.listener != null) {
            this.listener.onCode(80);
        }
        AppHelper.startActivityWithExtras(activity, CertifyDetailActivity.class, null);
    }

    @Override
    public void onCancel() {
        if (this.listener != null) {
            this.listener.onCode(80);
        }
    }
}
