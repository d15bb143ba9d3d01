/*
 * Receives the result of a user centre reload started by CharmFragment and moves the follow-up
 * work onto the UI thread.
 */
package app.charm;

import androidx.emoji2.text.m_2;
import androidx.fragment.app.Fragment;

import app.user.info.UserUtils;

public final class RefreshCallback implements UserUtils.UserCenterListener {
    public final CharmFragment owner;

    public RefreshCallback(CharmFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(boolean success) {
        Fragment owner = this.owner;
        // Stops once the fragment is detached, because requireActivity would then throw.
        if (owner.getActivity() == null) return;
        owner.requireActivity().runOnUiThread(new m_2(this, 20));
    }
}
