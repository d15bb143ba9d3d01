/*
 * Observer that stores every argument of SecondConfirmDialog.showConfirmDialog and replays them on
 * each change of the observed data; the emitted value itself is ignored. While the fragment is
 * detached, or its child manager has saved its state, a change does nothing, and no dialog is
 * queued to show later.
 */
package app.dialog3;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.callback2.ResultCallback;

/**
 * Shows the confirm dialog in the fragment's child manager once the fragment's view model says
 * so (see DismissDialogFragment.observe).
 */
public final class ConfirmRunnable implements Observer<Object> {
    public final Fragment fragment;
    public final String tag;
    public final String message;
    public final int type;
    public final String leftText;
    public final String midText;
    public final String rightText;
    public final ResultCallback callback;

    public ConfirmRunnable(Fragment fragment, String tag, String message, int type, String leftText, String midText, String rightText, ResultCallback callback) {
        this.fragment = fragment;
        this.tag = tag;
        this.message = message;
        this.type = type;
        this.leftText = leftText;
        this.midText = midText;
        this.rightText = rightText;
        this.callback = callback;
    }

    @Override
    public void onChanged(Object value) {
        // A detached fragment or a saved state cannot take a dialog.
        if (fragment.getContext() == null || fragment.getChildFragmentManager().isStateSaved()) {
            return;
        }
        // The guard tests getContext before calling getChildFragmentManager, because
        // getChildFragmentManager throws on a fragment that is not attached.
        SecondConfirmDialog.showConfirmDialog(fragment.getChildFragmentManager(), tag, message, type, leftText, midText, rightText, callback);
    }
}
