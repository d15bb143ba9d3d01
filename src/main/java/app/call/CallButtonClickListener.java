/*
 * Handles two buttons of CallAudioFragment by mode. Mode 0 (accept) runs accept. Any other mode
 * (continue) opens coin dialog type 4 with the height as the rate string, or null when there is no
 * call detail. A paid choice in that dialog reaches CallRefreshListener, which clears the blinking
 * state.
 */
package app.call;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.user.info.CallHelper;

public final class CallButtonClickListener implements View.OnClickListener {

    public final int mode;
    public final CallAudioFragment fragment;

    public CallButtonClickListener(CallAudioFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        CallAudioFragment callFragment = this.fragment;
        if (mode == 0) {
            callFragment.accept();
            return;
        }
        AppCompatActivity activity = (AppCompatActivity) callFragment.requireActivity();
        String heightInfo = callFragment.callInfo == null ? null : String.valueOf(callFragment.callInfo.height);
        CallHelper.showCoinDialog(activity, 4, heightInfo, new CallRefreshListener(callFragment));
    }
}
