/*
 * Handles clicks on wallet-area menu entries of the user fragment, picking the action from the
 * integer code fixed at construction. The actions are screen launches, a user-data load and a
 * clipboard copy, and each one reads the host fragment or the User singleton at click time.
 */
package app.entrance;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.user.info.UserUtils;
import app.util.AppHelper;

import com.belneza.sunshine.common.activity.StaticContentActivity;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.user.dalletra.DalletraActivity;

public final class WalletMenuClickListener implements View.OnClickListener {

    public final int type;
    public final UserStandardFragment host;

    public WalletMenuClickListener(UserStandardFragment fragment, int type) {
        this.type = type;
        this.host = fragment;
    }

    @Override
    public void onClick(View v) {
        // Type 0 opens DalletraActivity, 1 loads user data for owner id "-1", 2 copies the user's
        // number, and any other value opens "profit_no_delay".
        int t = this.type;
        UserStandardFragment target = host;
        Context ctx;
        Bundle extras;
        switch (t) {
            case 0:
                // requireContext throws if the fragment is no longer attached. Case 1 uses
                // getActivity instead, which returns null in that state.
                ctx = target.requireContext();
                AppHelper.startActivityWithExtras(ctx, DalletraActivity.class, null);
                break;
            case 1:
                String ownerId = "-1";
                // Calls loadUserData with 0, the host activity, the owner id -1 and true.
                UserUtils.loadUserData(0, target.getActivity(), ownerId, true);
                break;
            case 2:
                // The number is read from the User singleton when the click happens, so it is
                // whatever value is stored there at that moment.
                String userNumber = User.getInstance().userNumber;
                UserUtils.copyToClipboard(target.requireContext(), userNumber);
                break;
            default:
                extras = new Bundle();
                extras.putString("page", "profit_no_delay");
                ctx = target.requireContext();
                AppHelper.startActivityWithExtras(ctx, StaticContentActivity.class, extras);
                break;
        }
    }
}
