package app.entrance;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.belneza.sunshine.user.UserEditActivity;
import com.github.gzuliyujiang.wheelpicker.contract.OnLinkagePickedListener;

import app.call2.ThreadPoolManager;
import app.square.UiActionTask;

// 页面返回结果回调：结果为 RESULT_OK 时通知页面。
public final class UserEditResultListener implements ActivityResultCallback, OnLinkagePickedListener {

    public final UserEditActivity activity;

    public UserEditResultListener(UserEditActivity activity) { this.activity = activity; }

    @Override
    public void onActivityResult(Object result) {

        ActivityResult as_result = (ActivityResult) result;
        // A null result, or any other code such as a cancel, leaves the
        // page untouched.
        if (as_result != null && as_result.getResultCode() == Activity.RESULT_OK) {

            activity.refreshAvatarList();
        }
    }

    /**
     * The region picker's pick: province and city are posted off the main thread (UiActionTask 1).
     */
    @Override
    public void onLinkagePicked(Object first, Object second, Object third) {
        ThreadPoolManager.getInstance().execute(new UiActionTask(activity, first, second, 1));
    }
}
