/*
 * On confirm, uploads the fragment's videos with argument true; on cancel, discards the change
 * flag and leaves the page.
 */
package app.profile2;

import app.dialog3.SecondConfirmDialog;

/**
 * 确认弹窗回调：确认时上传视频，取消时直接退出。
 */
public final class ResultListenerB implements SecondConfirmDialog.ConfirmCallback {

    public final VideoEditFragment fragment;

    public ResultListenerB(VideoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        fragment.uploadVideos(true);
    }

    @Override
    public void onCancel() {
        // Cleared first, so exitPage runs with changed already false.
        fragment.changed = false;
        fragment.exitPage();
    }

}
