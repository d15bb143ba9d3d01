/*
 * Click handler for UserEditActivity with four actions chosen by type. Case 0 opens the job option
 * picker with code 4. Cases 1 and the default open editor screens 2 and 1. Case 2 requests photo
 * permission and sends the result to an AvatarUploadCallback.
 */
package app.entrance;

import android.view.View;

import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.user.UserEditActivity;

import app.permission.dialog.PermissionHelper;

public final class UserEditJobClickListener implements View.OnClickListener {
    public final UserEditActivity activity;
    public final int type;

    public UserEditJobClickListener(UserEditActivity userEditActivity, int type) {
        this.type = type;
        this.activity = userEditActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        UserEditActivity userEditActivity = this.activity;
        switch (type) {
            case 0:
                User user = userEditActivity.user;
                userEditActivity.showOptionPicker(user.jobAttributes, user.emotionText, "工作", 4);
                return;
            case 1:
                userEditActivity.openEditorScreen(2);
                return;
            case 2:
                PermissionHelper.requestPhotos(userEditActivity, new AvatarUploadCallback(userEditActivity));
                return;
            // Any type above 2 lands here and opens editor screen 1, unlike case 1, which opens
            // screen 2.
            default:
                userEditActivity.openEditorScreen(1);
                return;
        }
    }
}
