/*
 * Handles three clicks on the user edit page by fixed type: 0 opens the annual income option
 * picker, 1 opens the nickname editor, and any other value requests photo permission, which leads
 * into the avatar upload.
 */
package app.entrance;

import android.view.View;

import app.dialog3.EditNameDialog;
import app.permission.dialog.PermissionHelper;
import com.belneza.sunshine.user.UserEditActivity;

// 信息编辑页点击监听：年收入 / 昵称 / 头像。
public final class UserEditClickListener implements View.OnClickListener {

    public final int type;
    public final UserEditActivity activity;

    public UserEditClickListener(
            UserEditActivity activity,
            int type
    ) {

        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        switch (type) {
            // The picker receives the income options, the user's bodyText, the title and the code
            // 5.
            case 0: activity.showOptionPicker(activity.user.incomeAttributes, activity.user.bodyText, "年收入", 5); break;
            case 1: {
                EditNameDialog dialog = new EditNameDialog();
                dialog.showNow(activity.getSupportFragmentManager(), "edit_name");
                // requireDialog works here because showNow shows the fragment at once; after this,
                // touches outside the dialog no longer dismiss it.
                dialog.requireDialog().setCanceledOnTouchOutside(false);
                // The callback is attached after showing; on confirm, it refreshes the nickname
                // text.
                dialog.nameProvider = new NicknameUpdateListener(activity);
                break;
            }
            default: PermissionHelper.requestPhotos(activity, new AvatarUploadCallback(activity)); break;
        }
    }
}
