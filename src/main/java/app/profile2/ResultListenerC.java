/*
 * On confirm, clears the fragment's uploadingCover flag and exits the page; cancel does nothing
 * and leaves the fragment as it is.
 */
package app.profile2;

import app.dialog3.SecondConfirmDialog;

/**
 * 二次确认弹窗点击监听器。
 */
public final class ResultListenerC implements SecondConfirmDialog.ConfirmCallback {
    public final VideoEditFragment fragment;
    public ResultListenerC(VideoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        fragment.uploadingCover = false;
        fragment.exitPage();
    }

    @Override
    public void onCancel() {

    }
}
