/*
 * Handles the video button on the magical match popup. It starts a dial-cooldown check for the
 * matched user through CallHelper with a ChatCallback, then ends the popup cycle and closes the
 * window.
 */
package app.permission.dialog;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;

import app.user.info.CallHelper;
import callback.ChatCallback;

public final class MagicalMatchClickListener implements View.OnClickListener {

    public final AppCompatActivity activity;
    public final Context ctx;
    public final String userId;
    public final PopupWindow window;

    public MagicalMatchClickListener(AppCompatActivity act, Context ctx, String userId, PopupWindow popupWindow) {
        super();
        activity = act;
        this.ctx = ctx;
        this.userId = userId;
        window = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        AppCompatActivity act2 = activity;
        Context context = ctx;
        String userId = this.userId;
        ChatCallback chatCallback = new ChatCallback(userId, act2, context);
        // The cooldown check runs before the window closes, and the flag reset below lets
        // checkMagicalMatch start a fresh interval from this click.
        CallHelper.checkDialCooldown(act2, context, userId, 2, false, 3, chatCallback);
        MagicalMatchTrigger.popupShown = false;
        MagicalMatchTrigger.lastPauseTime = System.currentTimeMillis();
        PopupWindow magicalMatchWindow = window;
        if (magicalMatchWindow != null) {
            magicalMatchWindow.dismiss();
        }
    }
}
