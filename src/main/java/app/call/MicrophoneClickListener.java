/*
 * Handles three call-screen buttons by action code: 0 toggles the microphone, 1 loads the peer's
 * friend data for the hosting CallMainActivity, and any other value switches the video layout. The
 * layout branch picks resetLayout or swapViews plus updateLayout from the fragment's layoutSwapped
 * flag.
 */
package app.call;

import android.view.View;

import androidx.fragment.app.m_2;

import com.belneza.sunshine.R;
import com.belneza.sunshine.call.CallMainActivity;
import app.chat3.ReferenceGate;
import app.user.info.UserUtils;
import app.task5.EventHandler;
import app.res.DrawableUtils;

// 通话界面按钮的点击监听,按 action 区分
public final class MicrophoneClickListener implements View.OnClickListener{
    public final BeautyCallFragment callFragment;
    public final int action;

    public MicrophoneClickListener(BeautyCallFragment callFragment, int action) {
        this.action = action;
        this.callFragment = callFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action){
            case 0:
                // The icon and the engine call both read the old flag: if the microphone was off,
                // it gets the "on" icon and is opened. The flag flips afterwards, so the message
                // reports the new state.
                callFragment.microphoneButton.setBackground(DrawableUtils.getDrawable(callFragment.getContext(), callFragment.microphoneOff ? R.drawable.video_microphone_on : R.drawable.video_microphone_off));
                if (callFragment.microphoneOff) callFragment.callEngine.openMicrophone(null);
                else callFragment.callEngine.closeMicrophone();
                callFragment.microphoneOff = !callFragment.microphoneOff;
                m_2.F(String.format("麦克风已%s", callFragment.microphoneOff ? "关闭" : "开启"));
                break;
            case 1:

                // If ReferenceGate refuses, the click is ignored.
                if(!ReferenceGate.getInstance().acquire()) return;
                // Only a CallMainActivity host receives the data; it is requested for peerId with
                // an EventHandler built with code 3 and the peer's email.
                if (callFragment.getActivity() instanceof CallMainActivity) {
                    CallMainActivity activity = (CallMainActivity)callFragment.getActivity();
                    UserUtils.loadFriendData(callFragment.peerId, new EventHandler(3, activity, callFragment.peerDetail.email));
                }
                break;
            default:
                if (callFragment.layoutSwapped) callFragment.resetLayout();
                else {
                    callFragment.swapViews();
                    callFragment.updateLayout();
                }
        }
    }
}
