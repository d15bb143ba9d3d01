/*
 * Builds and shows the confirmation dialog for a greeting that is not free, then reports code 80
 * to the callback. Mode 1 asks the user to upload media to earn free greetings. Any other mode
 * asks whether to spend cost coins, and offers enabling free greetings.
 */
package app.ui;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog3.SecondConfirmDialog;

public final class PayDialogTask implements Runnable {
    public final AppCompatActivity activity;
    public final Context context;
    public final GreetHelper.CodeCallback listener;
    public final int mode;
    public final String userId;
    public final String cost;

    public PayDialogTask(AppCompatActivity activity, Context context, String userId,
                         GreetHelper.CodeCallback greetCallback, int mode, String cost) {
        this.activity = activity;
        this.context = context;
        this.userId = userId;
        this.listener = greetCallback;
        this.mode = mode;
        this.cost = cost;
    }

    /**
     * showNow adds the dialog at once, and only then are its title, button text and colors set.
     * Code 80 is sent to a non-null callback after the dialog is on screen.
     */
    @Override
    public final void run() {
        AppCompatActivity activity = this.activity;
        Context context = this.context;
        String userId = this.userId;
        GreetHelper.CodeCallback callback = this.listener;
        int mode = this.mode;
        SecondConfirmDialog dialog = new SecondConfirmDialog();
        dialog.callback = new GreetDialogListener(activity, context, userId, callback, mode);
        dialog.showNow(activity.getSupportFragmentManager(), "go_profile");

        String create;
        if (mode == 1) {
            create = "上传3张照片+1段视频\n获得免费打招呼";
        } else {
            // The cost string is inserted as given, with no number formatting.
            create = String.format("您目前未获得免费打招呼权限\n是否花费%s金币进行打招呼？", cost);
        }
        dialog.titleText.setText(create);
        // The left button always offers paying cost coins; only the right button's label depends
        // on mode.
        dialog.setLeftRightText(String.format("花费%s金币打招呼", cost), mode == 1 ? "去上传" : "开通免费打招呼");
        // Both colors are packed ARGB integers.
        dialog.leftText.setTextColor(-7829368);
        dialog.rightText.setTextColor(-9075201);

        if (callback != null) {
            callback.onCode(80);
        }
    }
}
