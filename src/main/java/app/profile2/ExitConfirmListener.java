package app.profile2;

import app.dialog3.SecondConfirmDialog;

/**
 * Callback of the "save edits?" confirmation shown by {@link AlbumEditFragment}:
 * confirming saves the images, cancelling closes the screen.
 */
public final class ExitConfirmListener implements SecondConfirmDialog.ConfirmCallback {

    /**
     * The fragment whose saveImages or hosting activity the two buttons act on.
     */
    public final AlbumEditFragment owner;

    public ExitConfirmListener(AlbumEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        owner.saveImages();
    }

    @Override
    public void onCancel() {
        // Cancelling drops the edits by finishing the whole activity.
        owner.requireActivity().finish();
    }
}
