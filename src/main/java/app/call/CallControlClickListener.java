/*
 * Handles two buttons of CallAudioFragment by mode. Any nonzero mode toggles the speaker: it flips
 * the fragment's speakerOn flag, routes engine playback to match and swaps the icon. Mode 0
 * (cancel) works only when ReferenceGate grants an acquire and the host is CallMainActivity. It
 * loads friend data for the controller's peer id and hands the result to an EventHandler built
 * with code 3 and the peer's email.
 */
package app.call;

import android.view.View;

import app.call2.CallController;
import app.chat3.ReferenceGate;
import app.res.DrawableUtils;
import app.task5.EventHandler;
import app.user.info.UserUtils;
import com.belneza.sunshine.R;
import com.belneza.sunshine.call.CallMainActivity;
import com.tencent.qcloud.tuikit.TUICommonDefine;

public final class CallControlClickListener implements View.OnClickListener {

    public final int mode;
    public final CallAudioFragment fragment;

    public CallControlClickListener(CallAudioFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        CallAudioFragment callFragment = this.fragment;
        if (mode != 0) {
            // speakerOn starts true, so the first tap moves playback to the earpiece and shows the
            // off icon. Each later tap alternates between the two.
            callFragment.speakerOn = !callFragment.speakerOn;
            callFragment.callEngine.selectAudioPlaybackDevice(
                    callFragment.speakerOn
                            ? TUICommonDefine.AudioPlaybackDevice.Speakerphone
                            : TUICommonDefine.AudioPlaybackDevice.Earpiece);
            callFragment.speakerButton.setBackground(
                    DrawableUtils.getDrawable(callFragment.requireContext(),
                            callFragment.speakerOn ? R.drawable.icon_speaker_on : R.drawable.icon_speaker_off));
            return;
        }
        // A refused acquire drops the click without any effect.
        if (!ReferenceGate.getInstance().acquire()) {
            return;
        }
        // The EventHandler needs a CallMainActivity, so any other host ignores the click.
        if (!(callFragment.getActivity() instanceof CallMainActivity)) {
            return;
        }
        CallMainActivity mainActivity = (CallMainActivity) callFragment.getActivity();
        String ratingId = CallController.getInstance().peerUserId;
        String email = callFragment.callInfo.email;
        EventHandler eventHandler = new EventHandler(3, mainActivity, email);
        UserUtils.loadFriendData(ratingId, eventHandler);
    }
}
