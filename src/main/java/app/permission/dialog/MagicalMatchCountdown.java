/*
 * Shows the prepared magical match popup once its delay runs out, then animates the match reveal.
 * When the delay ends it checks whether the activity is still resumed. If it is not, it abandons
 * the popup and resets MagicalMatchTrigger; otherwise it shows the window at the top and starts a
 * second 1.2 s timer that runs the reveal animations.
 */
package app.permission.dialog;

import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;

import app.task.TaskRunner;

import com.belneza.sunshine.common.view.SpreadView;

public final class MagicalMatchCountdown extends CountDownTimer {

    public final AppCompatActivity activity;
    public final ImageView avatarView;
    public final View bellView;
    public final PopupWindow window;
    public final TextView descView;
    public final ConstraintLayout degreeLayout;
    public final SpreadView spreadView;

    public MagicalMatchCountdown(long delayMs, long interval, AppCompatActivity act, PopupWindow popupWindow, ImageView avatarView, SpreadView spreadView, View bellView, TextView desc, ConstraintLayout degreeLayout) {
        super(delayMs, interval);
        activity = act;
        window = popupWindow;
        this.avatarView = avatarView;
        this.spreadView = spreadView;
        this.bellView = bellView;
        descView = desc;
        this.degreeLayout = degreeLayout;
    }

    @Override
    public final void onTick(long l10) {
    }

    @Override
    public final void onFinish() {
        AppCompatActivity act = activity;
        PopupWindow magicalMatchWindow = window;
        // A popup for a non-resumed activity is never shown; clearing popupShown and stamping
        // lastPauseTime lets a later check try again after the usual interval.
        if (act.getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
            MagicalMatchTrigger.popupShown = false;
            MagicalMatchTrigger.lastPauseTime = System.currentTimeMillis();
            if (magicalMatchWindow != null) {
                magicalMatchWindow.dismiss();
            }
            return;
        }
        // Anchored to the decor view with top gravity, 20 px down from the top edge.
        magicalMatchWindow.showAtLocation(act.getWindow().getDecorView(), Gravity.TOP, 0, 20);
        new CountDownTimer(1200, 1200) {
            public static final int zero = 0;

            @Override
            public final void onTick(long l10) {
            }

            @Override
            public void onFinish() {
                // Reveal: the avatar grows to 2.4x and turns fully opaque over 1.5 s, the bell
                // fades out over 1.5 s, the description fades out over 1 s, and the degree block
                // grows to 1.2x while fading in over 1.5 s.
                if (avatarView != null) {
                    spreadView.postDelayed(new TaskRunner(spreadView, 14), 1000L);
                    ViewPropertyAnimator viewPropertyAnimator = avatarView.animate().scaleX(2.4F).scaleY(2.4F).alpha(1.0F);
                    viewPropertyAnimator.setDuration(1500).start();
                    bellView.animate().alpha(0.0F).setDuration(1500).start();
                    descView.animate().alpha(0.0F).setDuration(1000).start();
                    degreeLayout.animate().scaleX(1.2F).scaleY(1.2F).alpha(1.0F).setDuration(1500).start();
                }
            }
        }.start();
    }
}
