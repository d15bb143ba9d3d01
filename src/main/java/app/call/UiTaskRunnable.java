/*
 * Runnable that finishes a fragment update on the UI thread, by type. Type 0 updates a
 * CallEndFragment's follow button from the flag and calls m_2.E with the followed or cancelled
 * text. Any other type marks a VideoEditFragment as unchanged, calls m_2.E with the saved text and
 * exits the page when the flag is true.
 */
package app.call;

import androidx.fragment.app.Fragment;

import app.profile2.VideoEditFragment;

public final class UiTaskRunnable implements Runnable {

    public final int type;
    public final Fragment fragment;
    public final boolean flag;

    public UiTaskRunnable(int type, Fragment fragment, boolean flag) {
        this.type = type;
        this.fragment = fragment;
        this.flag = flag;
    }

    @Override
    public final void run() {
        int type = this.type;
        boolean flag = this.flag;
        Fragment fragment = this.fragment;
        switch (type) {
            case 0:
                CallEndFragment callEndFragment = (CallEndFragment) fragment;
                // The runnable may run after the fragment has detached, so a missing activity
                // skips the update.
                if (callEndFragment.getActivity() == null) {
                    return;
                }
                callEndFragment.updateFollowButton(flag);
                androidx.fragment.app.m_2.E(callEndFragment.getContext(), flag ? "已关注" : "已取消");
                return;
            default:
                VideoEditFragment videoEditFragment = (VideoEditFragment) fragment;
                // Clearing changed before exitPage means the page leaves with no unsaved edits
                // recorded.
                videoEditFragment.changed = false;
                androidx.fragment.app.m_2.E(videoEditFragment.getContext(), "已保存");
                if (flag) {
                    videoEditFragment.exitPage();
                    return;
                }
                return;
        }
    }
}
