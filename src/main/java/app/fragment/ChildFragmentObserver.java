/*
 * Watches fragments attached under a manager. When an attached fragment's tag is removed from the
 * tracker's pending set, that fragment's lifecycle gets the tracker's observer, so each pending
 * tag is handled once.
 */
package app.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentOnAttachListener;

public final class ChildFragmentObserver implements FragmentOnAttachListener {
    public final PendingFragmentTracker owner;

    public ChildFragmentObserver(PendingFragmentTracker owner) {
        this.owner = owner;
    }

    @Override
    public final void onAttachFragment(FragmentManager manager, Fragment fragment) {
        PendingFragmentTracker owner = this.owner;
        if (owner.pendingTags.remove(fragment.getTag())) {
            fragment.getLifecycle().addObserver(owner.lifecycleObserver);
        }
    }
}
