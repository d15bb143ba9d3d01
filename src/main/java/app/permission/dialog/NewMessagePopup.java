/*
 * Shows at most one new-message banner at a time and removes it by sliding it up. isShowing blocks
 * a second banner while one is up. touchActive records a touch on the banner:
 * SlideDismissTouchListener sets it, and AutoDismissTimer reads it before hiding. showNewMessage
 * builds and wires the window, and slideUpAndDismiss is where the timers and the drag listener
 * send it away.
 */
package app.permission.dialog;

import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.bumptech.glide.RequestBuilder;
import com.belneza.sunshine.R;
import com.belneza.sunshine.message.model.MessageListItem;

import app.base.ActionClickListener;
import app.message.TaggedClickListener;
import app.moment.ui.MultiClickListener;
import app.schedule.UiActionRunnable;

public final class NewMessagePopup {

    public static boolean isShowing;
    public static boolean touchActive;

    /**
     * Clears isShowing at once, so a new banner can be built while this one leaves. The window is
     * dismissed by a 400 ms timer, started alongside a 350 ms slide to y -260 that begins after a
     * 100 ms delay.
     */
    public static void slideUpAndDismiss(final View view, final PopupWindow window) {
        isShowing = false;
        view.animate().y(-260).setDuration(350L).setStartDelay(100L).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        new CountDownTimer(400, 400) {
            @Override
            public void onFinish() {
                window.dismiss();
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        }.start();
    }

    public static void showNewMessage(AppCompatActivity act, MessageListItem conv) {
        if (act == null || isShowing) {
            return;
        }
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        View view = LayoutInflater.from(act).inflate(R.layout.popwindow_new_message, null);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, height, false);
        // Clipping is off so the window can sit partly off screen, as it does when slid to a
        // negative y.
        popupWindow.setClippingEnabled(false);
        ImageView avatar = view.findViewById(R.id.avatar);
        TextView name = view.findViewById(R.id.name);
        TextView content = view.findViewById(R.id.content);
        ((RequestBuilder) com.bumptech.glide.Glide.with(act).load(conv.remark).circleCrop()).into(avatar);
        name.setText(conv.avatarUrl);
        content.setText(conv.name);
        Button confirm = view.findViewById(R.id.btn_confirm);
        // Reset for each banner, so a flag left from an earlier touch cannot block this banner's
        // auto-hide.
        touchActive = false;
        if (conv.isAdministrator()) {
            confirm.setText("查看");
        }
        view.setOnTouchListener(new SlideDismissTouchListener(view, popupWindow));
        view.setOnClickListener(new TaggedClickListener(3, view, popupWindow));
        avatar.setOnClickListener(new ActionClickListener(4, conv, act));
        confirm.setOnClickListener(new MultiClickListener(1, conv, act));
        // Listeners are wired first, but for a non-resumed activity the banner is dropped here and
        // isShowing stays false.
        if (act.getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
            return;
        }
        isShowing = true;
        act.getWindow().getDecorView().post(new UiActionRunnable(popupWindow, act, view, 4));
    }
}
