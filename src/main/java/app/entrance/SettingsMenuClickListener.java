/*
 * Handles settings-menu clicks on the user fragment, picking the action from the integer code
 * fixed at construction. Code 0 opens SettingsActivity, code 2 opens the greet_right_edit page,
 * and any code other than 0, 1 or 2 opens the noble page, the last two through
 * StaticContentActivity. Code 1 asks for camera permission for a preview, but only when no call
 * has been requested.
 */
package app.entrance;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.base2.CallbackDispatcher2;
import app.call2.CallController;
import app.permission.dialog.PermissionHelper;
import app.util.AppHelper;

import com.belneza.sunshine.common.activity.StaticContentActivity;
import com.belneza.sunshine.user.settings.SettingsActivity;

public final class SettingsMenuClickListener implements View.OnClickListener {

    public final int type;
    public final UserStandardFragment self;

    public SettingsMenuClickListener(UserStandardFragment fragment, int type) {
        this.type = type;
        this.self = fragment;
    }

    @Override
    public void onClick(View v) {
        int t = type;
        UserStandardFragment target = self;
        Context ctx;
        Bundle extras;
        switch (t) {
            case 0:
                ctx = target.requireContext();
                AppHelper.startActivityWithExtras(ctx, SettingsActivity.class, null);
                break;
            case 1:
                // Camera preview is not available during a call
                if (CallController.getInstance().callRequested) {
                    androidx.fragment.app.m_2.E(target.requireContext(), "通话中无法进行预览。");
                } else {
                    // getActivity is cast to AppCompatActivity, and the permission result goes to
                    // a CallbackDispatcher2 bound to the fragment with code 20.
                    PermissionHelper.requestCamera((AppCompatActivity) target.getActivity(),
                            new CallbackDispatcher2(target, 20));
                }
                break;
            case 2:
                extras = new Bundle();
                extras.putString("page", "greet_right_edit");
                ctx = target.requireContext();
                AppHelper.startActivityWithExtras(ctx, StaticContentActivity.class, extras);
                break;
            default:
                extras = new Bundle();
                extras.putString("page", "noble");
                ctx = target.requireContext();
                AppHelper.startActivityWithExtras(ctx, StaticContentActivity.class, extras);
                break;
        }
    }
}
