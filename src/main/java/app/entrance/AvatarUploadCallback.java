/*
 * Runs the avatar change on the user edit page. When the photo permission is granted, it opens the
 * image picker with a new callback. The picked path is then posted to the avatar upload endpoint,
 * with a MultiCallback that carries the same path.
 */
package app.entrance;

import androidx.activity.result.c_2;
import androidx.fragment.app.m_2;

import app.call2.Downloader;
import app.media.MediaPicker;
import app.permission.dialog.PermissionHelper;
import app.ui.MultiCallback;
import com.belneza.sunshine.user.UserEditActivity;

import java.util.TreeMap;

// 头像权限/选图回调：授权后启动选图器，拿到图片路径后上传。
public final class AvatarUploadCallback implements PermissionHelper.PermissionCallback, MediaPicker.PathCallback {

    public final UserEditActivity activity;

    public AvatarUploadCallback(UserEditActivity activity) { this.activity = activity; }

    @Override
    public void onComplete(boolean granted) {

        if (granted) {

            MediaPicker.pickImage(activity, new AvatarUploadCallback(activity));
        }
    }

    @Override
    public void onPicked(String largePath) {

        // An empty path stops here with a message, and no upload request is sent.
        if (largePath.length() == 0) {

            m_2.E(activity, "头像更新异常，请咨询客服人员");
            return;
        }

        String path = "user-audit/up-avatar";
        TreeMap params = c_2.n("avatar", largePath);
        // The response goes to MultiCallback with code 6, the activity and the picked path.
        Downloader.postAsync(path, params, new MultiCallback(6, activity, largePath));
    }

    /**
     * Cancelling the picker leaves the page unchanged.
     */
    @Override
    public void onCancel() { }
}
