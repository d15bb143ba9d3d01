/*
 * Handles the server reply for two kinds of request, chosen by the constructor. The AccountInfo
 * constructor sets kind 0 for a remark update, and the FragmentActivity constructor sets kind 1
 * for a user detail load. A remark reply updates the account's userName and posts a UI update to
 * the main looper. A detail reply is parsed on the User singleton, stored when it has an avatar,
 * and followed by a ProfileTask on the main looper.
 */
package app.message;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.call2.Downloader;
import app.data.AccountInfo;
import app.destiny.ProfileTask;
import app.destiny.UiUpdateRunnable;
import app.destiny.UiUpdateTask;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.user.model.UserDetailData;

import org.json.JSONObject;

public final class UserRemarkCallback implements Downloader.ResultCallback {

    /**
     * Typed as Object because it holds an AccountInfo for kind 0 and a FragmentActivity for kind
     * 1. The casts in onResult4 rely on kind matching the constructor used.
     */
    public final Object target;
    /**
     * For kind 0 it also picks how the reply is read: plain "true"/"false" text when set, JSON
     * otherwise. For kind 1 it is passed on to parseUserDetail.
     */
    public final boolean showToast;
    public final String value;
    public final int position;
    public final int kind;

    /**
     * The two constructors differ only in parameter order and target type, and that order alone
     * decides the kind.
     */
    public UserRemarkCallback(
            int position,
            FragmentActivity target,
            String value,
            boolean showToast) {
        this.kind = 1;
        this.showToast = showToast;
        this.value = value;
        this.target = target;
        this.position = position;
    }

    public UserRemarkCallback(boolean showToast,
                              AccountInfo target,
                              String value,
                              int position) {
        this.kind = 0;
        this.showToast = showToast;
        this.target = target;
        this.value = value;
        this.position = position;
    }

    @Override
    public void onResult4(String result) {

        switch (kind) {

            // ===== userRemark =====
            case 0:

                AccountInfo info = (AccountInfo) target;

                // Examples: "true" stores value as userName and posts UiUpdateRunnable; "false"
                // hands a generic failure text to a helper. Any other non-empty reply is handed
                // over as is, and an empty or null reply does nothing.
                if (showToast) {
                    // 响应里直接回的是字符串
                    if ("true".equals(result)) {
                        info.userName = value;
                        new Handler(Looper.getMainLooper()).post(
                                new UiUpdateRunnable(info, value, position, 1)
                        );

                    } else if ("false".equals(result)) {
                        androidx.fragment.app.m_2.D("操作失败");

                    } else if (!TextUtils.isEmpty(result)) {
                        androidx.fragment.app.m_2.D(result);
                    }

                } else {
                    // On the JSON path, userName takes the server's user_name rather than value. A
                    // missing field or an unparsable body is swallowed, leaving userName unchanged
                    // and posting nothing.
                    try {
                        JSONObject json = new JSONObject(result);
                        info.userName = json.getString("user_name");
                        new Handler(Looper.getMainLooper()).post(
                                new UiUpdateTask(info, value, position, 1)
                        );

                    } catch (Exception ignored) {}
                }
                break;


            // ===== userDetail =====
            default:

                Activity activity = (Activity) target;
                User user = User.getInstance();

                UserDetailData data = user.parseUserDetail(result, value, showToast);
                // Success is judged only by a non-null avatar on the parsed data.
                boolean success = data.avatar != null;
                if (success) {
                    user.detailData = data;
                }
                // Without an avatar, detailData keeps its previous value and no ProfileTask is
                // posted.
                if (success) {
                    new Handler(Looper.getMainLooper()).post(
                            new ProfileTask(position, 1, activity)
                    );
                }
                break;
        }
    }
}
