/*
 * Answers EditAudioFragment's save prompt. Confirming starts uploadAudio and then finishes the
 * activity, and cancelling finishes it without saving; neither path finishes anything once the
 * fragment is detached.
 */
package app.profile2;

import app.dialog3.SecondConfirmDialog;

public final class SaveConfirmListener implements SecondConfirmDialog.ConfirmCallback
{
    public final EditAudioFragment fragment;

    public SaveConfirmListener(EditAudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm() {
        fragment.uploadAudio();
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }

    @Override
    public final void onCancel() {
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
