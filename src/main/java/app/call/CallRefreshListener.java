/*
 * Acts as the controller's status listener and as the pay selection listener for the type 4 coin
 * dialog opened by the continue button. Each status change is posted to the main thread as a
 * UiRunnable with code 1. A paid selection clears the blinking state through
 * updateBlinkView(false).
 */
package app.call;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import app.common.UiRunnable;
import app.call2.CallController;
import app.dialog2.CoinEmptyDialog;

public final class CallRefreshListener implements CallController.StatusListener, CoinEmptyDialog.PaySelectionListener {

    public final CallAudioFragment fragment;

    public CallRefreshListener(CallAudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSelected(boolean paid) {
        CallAudioFragment callFragment = fragment;
        if (paid) {
            callFragment.updateBlinkView(false);
        }
    }

    @Override
    public final void onStatusChanged(int status) {
        Fragment callFragment = fragment;
        // Status can arrive after the fragment is gone, because onDestroy keeps this listener
        // while a floating window shows. These two checks stop the post in that case.
        if (callFragment.getContext() == null) {
            return;
        }
        if (callFragment.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new UiRunnable(status, 1, callFragment));
    }
}
