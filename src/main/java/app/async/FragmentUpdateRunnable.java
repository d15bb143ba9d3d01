/*
 * A Runnable that shows or hides the fragment's incomplete-profile container from a flag captured
 * at construction. run does nothing once the fragment's view is gone or the container is unbound,
 * so it can safely run late.
 */
package app.async;

import android.view.View;

import app.message.MessageHomeFragment;

/**
 * user/audit-data answered for the message tab (kind 1): the "profile incomplete" card shows while
 * the user has no video.
 */
public final class FragmentUpdateRunnable implements Runnable {
    public final int kind;
    public final MessageHomeFragment fragment;
    public final boolean hasUserVideos;

    public FragmentUpdateRunnable(int kind, MessageHomeFragment fragment, boolean hasUserVideos) {
        this.kind = kind;
        this.fragment = fragment;
        this.hasUserVideos = hasUserVideos;
    }

    @Override
    public void run() {
        if (fragment.getView() == null || fragment.containerNoEnoughInfo == null) {
            return;
        }
        fragment.containerNoEnoughInfo.setVisibility(hasUserVideos ? View.GONE : View.VISIBLE);
    }
}
