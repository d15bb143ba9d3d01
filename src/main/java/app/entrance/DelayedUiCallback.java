/*
 * Receives the user-center result for a UserStandardFragment and, on success, posts a j1 runnable
 * (type 18, holding this callback) to that fragment's UI thread.
 */
package app.entrance;

import androidx.appcompat.widget.j1;

import app.user.info.UserUtils;

public final class DelayedUiCallback implements UserUtils.UserCenterListener {
    public final UserStandardFragment fragment;

    public DelayedUiCallback(UserStandardFragment userStandardFragment) {
        this.fragment = userStandardFragment;
    }

    @Override // app.user.info.UserUtils.UserCenterListener
    public final void onResult(boolean success) {
        UserStandardFragment userStandardFragment = this.fragment;
        // A fragment that is no longer attached drops the result, which also stops requireActivity
        // below from throwing.
        if (userStandardFragment.getActivity() == null) {
            return;
        }
        if (success) {
            userStandardFragment.requireActivity().runOnUiThread(new j1(this, 18));
        }
    }
}
