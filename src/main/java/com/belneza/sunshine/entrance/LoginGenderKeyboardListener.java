/*
 * Global layout listener that rechecks the invite code whenever the window's visible height
 * matches its first recorded value. The first callback stores the visible height in the activity's
 * keyboardHeight field, and then finds a difference of 0. Each callback checks the invite code
 * when its visible height equals the stored one, for example 1800 against 1800. That check uses no
 * length minimum and no callback.
 */
package com.belneza.sunshine.entrance;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public final class LoginGenderKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final LoginGenderActivity activity;

    public LoginGenderKeyboardListener(LoginGenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        Rect bounds = new Rect();
        LoginGenderActivity activity = this.activity;
        View decorView = activity.getWindow().getDecorView();
        decorView.getWindowVisibleDisplayFrame(bounds);
        int visibleHeight = bounds.bottom - bounds.top;
        View decorView2 = activity.getWindow().getDecorView();
        int totalHeight = decorView2.getHeight();
        if (activity.keyboardHeight == 0) {
            activity.keyboardHeight = visibleHeight;
        }
        int keyboardHeight = activity.keyboardHeight;
        int heightChange = keyboardHeight - visibleHeight;
        // 可见高度恢复（键盘收起）时验证邀请码
        if (heightChange == 0) {
            activity.checkInviteCode(false, null);
        }
    }
}
