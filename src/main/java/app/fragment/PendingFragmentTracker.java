/*
 * Pairs a mutable HashSet of pending tags, which starts empty and keeps each tag only once, with a
 * single observer used for every fragment it tracks.
 */
package app.fragment;

import androidx.lifecycle.LifecycleObserver;

import java.util.HashSet;
import java.util.Set;

/**
 * Tags of child fragments waiting to be attached, and the observer each one gets on attach.
 */
public final class PendingFragmentTracker {
    public final Set<String> pendingTags = new HashSet<>();
    public final LifecycleObserver lifecycleObserver;

    public PendingFragmentTracker(LifecycleObserver lifecycleObserver) {
        this.lifecycleObserver = lifecycleObserver;
    }
}
