/*
 * Runs one of three deferred jobs chosen by kind, with the arguments stored untyped and cast per
 * kind. Kind 0 shows the coin-spend confirmation for a greeting. Kind 1 sends the registration
 * request and opens the home tabs. Any other kind, which the four-String constructor always uses
 * with kind 2, fills the ID form with the front image, the name and the ID number.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.j1;

import com.bumptech.glide.RequestBuilder;
import com.belneza.sunshine.R;
import com.belneza.sunshine.entrance.LoginGenderActivity;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.user.CertifyIDActivity;

import java.util.HashMap;

import app.call2.ApiClient;
import app.dialog3.SecondConfirmDialog;
import app.login.LoginHelper;
import app.res.DrawableUtils;
import app.textinput.LoadingDialog;

import org.json.JSONObject;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object arg3;
    public final Object arg1;
    public final Object arg2;

    /**
     * The parameters are stored crosswise: callback goes to owner, activity to arg3, userId to
     * arg1 and coinCost to arg2.
     */
    public TaskRunnable(Object callback, Object activity, Object userId, Object coinCost, int kind) {
        this.kind = kind;
        this.owner = callback;
        this.arg3 = activity;
        this.arg1 = userId;
        this.arg2 = coinCost;
    }

    public TaskRunnable(CertifyIDActivity owner, String arg1, String arg2, String arg3) {
        this.kind = 2;
        this.owner = owner;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                GreetHelper.CodeCallback greetCallback = (GreetHelper.CodeCallback) owner;
                AppCompatActivity activity = (AppCompatActivity) arg3;
                String str = (String) arg1;
                String str2 = (String) arg2;

                // The dialog is shown first so the text setters and requireDialog act on it. It
                // cannot be cancelled, so the user must choose one of the two buttons handled by
                // GreetSendListener.
                SecondConfirmDialog confirmDialog = new SecondConfirmDialog();
                confirmDialog.callback = new GreetSendListener(activity, greetCallback, str);
                confirmDialog.showNow(activity.getSupportFragmentManager(), "one_coin_check");
                confirmDialog.setTitleText(String.format("当前时段免费招呼次数已用完，是否花费%s金币进行打招呼？", str2));
                confirmDialog.requireDialog().setCancelable(false);
                confirmDialog.setLeftRightText("取消", "确定");
                break;
            case 1:
                // For kind 1, the arguments hold the request map in arg3 and the loading dialog in
                // arg1.
                LoginGenderActivity loginGenderActivity = (LoginGenderActivity) owner;
                HashMap hashMap = (HashMap) arg3;
                LoadingDialog loadingDialog = (LoadingDialog) arg1;

                // The post is made inside run, so whichever thread runs this waits for it. The
                // loading dialog is handed to the main looper afterwards on every outcome,
                // including an empty or unparsable response.
                String postRequest = ApiClient.postRequest("login/regiest", hashMap);
                new Handler(Looper.getMainLooper()).post(new j1(loadingDialog, 4));
                // Only a non-empty response that parses as JSON updates User and opens the home
                // tabs; a parse error is swallowed and leaves the user on this screen.
                if (postRequest.length() > 0) {
                    try {
                        User.getInstance().updateFromJson(new JSONObject(postRequest));
                        LoginHelper.startHomeTabs(loginGenderActivity);
                    } catch (Exception ignore) {
                    }
                }
                break;
            default:
                CertifyIDActivity activity2 = (CertifyIDActivity) owner;
                String str3 = (String) arg1;
                String str4 = (String) arg2;
                String str5 = (String) arg3;
                // The URL is stored before loading, so later submission uses it even if the Glide
                // load fails. The black background shows behind the centred image.
                activity2.frontImageUrl = str3;
                activity2.frontImage.setBackground(DrawableUtils.getDrawable(activity2, R.color.black));
                ((RequestBuilder) com.bumptech.glide.Glide.with(activity2).load(str3).centerInside()).into(activity2.frontImage);
                activity2.nameEdit.setText(str4);
                activity2.idNumberEdit.setText(str5);
                break;
        }
    }
}
