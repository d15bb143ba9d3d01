/*
 * Receives the result of a user centre reload started by WealthFragment and runs the follow-up
 * work on the UI thread.
 */
package app.charm;

import androidx.fragment.app.Fragment;

import com.google.firebase.messaging.x_2;

import app.user.info.UserUtils;

public final class WealthRefreshCallback implements UserUtils.UserCenterListener {
    public final WealthFragment owner;

    public WealthRefreshCallback(WealthFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(boolean success) {
        Fragment owner = this.owner;
        // Returns when the fragment has no activity, since requireActivity would then throw.
        if (owner.getActivity() == null) return;
        owner.requireActivity().runOnUiThread(new x_2(this, 17));
    }
}
