/*
 * Responds to a cancelled dialog on the user edit page by opening the next dialog, chosen by the
 * fixed type. Type 0 shows the function-unlocked dialog, and any other type shows the real-person
 * gift.
 */
package app.entrance;

import android.content.DialogInterface;

import com.belneza.sunshine.user.UserEditActivity;

// 信息编辑页：Dialog 取消监听。
public final class UserEditCancelListener implements DialogInterface.OnCancelListener {

    public final int type;
    public final UserEditActivity activity;

    public UserEditCancelListener(
            UserEditActivity activity,
            int type
    ) {

        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

        switch (type) {
            case 0: activity.showFunctionUnlockedDialog(); break;
            default: activity.showRealPersonGift(); break;
        }
    }
}
