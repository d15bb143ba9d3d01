/*
 * Click handler for UserEditActivity. Type 0 shows the AppDialog through a view-model observer,
 * and type 1 opens the emotion option picker with code 6. Type 2 sends users without the
 * real-person identity to CertifyDetailActivity and shows the rest a toast. Any other type shows a
 * toast that gender cannot be changed.
 */
package app.entrance;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import app.base2.ObservableViewModel;
import app.callback.ListenerAdapter;
import app.dialog.AppDialog;

import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.user.CertifyDetailActivity;
import com.belneza.sunshine.user.UserEditActivity;

public final class UserEditOptionClickListener implements View.OnClickListener {
    public final UserEditActivity activity;
    public final int type;

    public UserEditOptionClickListener(UserEditActivity userEditActivity, int type) {
        this.type = type;
        this.activity = userEditActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        UserEditActivity userEditActivity = this.activity;
        switch (type) {
            case 0:
                // ListenerAdapter type 24, bound to the activity, is the observer that handles the
                // posted value.
                ListenerAdapter listenerAdapter = new ListenerAdapter(userEditActivity, 24);
                // The view model is scoped to the activity. The observer is attached with the
                // activity as lifecycle owner before postValue(null) makes it show the dialog.
                ObservableViewModel viewModel = new ViewModelProvider(userEditActivity).get(AppDialog.class);
                viewModel.observe(userEditActivity, listenerAdapter);
                viewModel.postValue(null);
                return;
            case 1:
                User user = userEditActivity.user;
                userEditActivity.showOptionPicker(user.emotionAttributes, user.shoeText, "感情情况", 6);
                return;
            case 2:
                int certifyIndex = UserEditActivity.UNSET_INDEX;
                // isVipIdentity decides the branch: verified users get a toast and stay on this
                // screen, and everyone else gets a new CertifyDetailActivity.
                if (User.getInstance().isVipIdentity()) {
                    androidx.fragment.app.m_2.E(userEditActivity, "您已经是真人认证身份了，无需重复认证。");
                    return;
                } else {
                    userEditActivity.startActivity(new Intent(userEditActivity, CertifyDetailActivity.class));
                    return;
                }
            default:
                androidx.fragment.app.m_2.E(userEditActivity, "性别暂不支持修改!");
                return;
        }
    }
}
