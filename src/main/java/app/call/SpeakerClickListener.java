/*
 * Handles two call-screen buttons by action code: 0 switches audio output between speakerphone and
 * earpiece, and any other value asks the fragment to reapply its devices.
 */
package app.call;

import android.view.View;

import androidx.fragment.app.m_2;

import com.belneza.sunshine.R;
import com.tencent.qcloud.tuikit.TUICommonDefine;

// 通话界面按钮的点击监听,按 action 区分
public final class SpeakerClickListener implements View.OnClickListener{
    public final BeautyCallFragment callFragment;
    public final int action;

    public SpeakerClickListener(BeautyCallFragment callFragment, int action) {
        this.action = action;
        this.callFragment = callFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action){
            case 0:
                // Icon and device are chosen from the old flag, and the flag is flipped
                // afterwards. Starting from true, speakerphone is selected and the flag becomes
                // false, so afterwards true means earpiece and the message follows that.
                callFragment.speakerButton.setBackgroundResource(callFragment.speakerphoneOn ? R.drawable.video_speaker_on : R.drawable.video_speaker_off);
                callFragment.callEngine.selectAudioPlaybackDevice(callFragment.speakerphoneOn ? TUICommonDefine.AudioPlaybackDevice.Speakerphone : TUICommonDefine.AudioPlaybackDevice.Earpiece);
                callFragment.speakerphoneOn= !callFragment.speakerphoneOn;
                m_2.F(String.format("声音输出已更换为%s",callFragment.speakerphoneOn ? "听筒" : "扬声器"));
                break;
            default:
                callFragment.refreshDevices();
        }
    }
}
