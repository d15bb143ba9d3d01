/*
 * Runnable, run on the UI thread by VerifyResultCallback, that records the follow flag on
 * TargetMoreSettingsFragment and refreshes its followState label.
 */
package app.social;

import app.ui.binding.FragmentTargetMoreBinding;
import androidx.viewbinding.ViewBinding;

public final class FollowStateUpdater implements Runnable {
    public final TargetMoreSettingsFragment fragment;
    public final boolean following;

    public FollowStateUpdater(TargetMoreSettingsFragment fragment, boolean following) {
        this.fragment = fragment;
        this.following = following;
    }

    @Override
    public void run() {
        // The flag is stored before the binding check, so the state is kept even when the view
        // binding is already gone.
        boolean state = fragment.following = following;
        ViewBinding binding = fragment.binding;
        if (binding != null) {
            // The cast assumes the fragment's binding is a FragmentTargetMoreBinding.
            FragmentTargetMoreBinding moreBinding = (FragmentTargetMoreBinding) binding;
            String text = state ? "\u5df2\u5173\u6ce8" : "\u672a\u5173\u6ce8";
            moreBinding.followState.setText(text);
        }
    }
}
