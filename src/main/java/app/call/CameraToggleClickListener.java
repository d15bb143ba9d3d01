/*
 * Handles two call-screen buttons by action code: 0 turns the local camera off or back on, and any
 * other value fetches the gift list for the peer. The camera branch depends on fragment state that
 * other listeners also change: frontCamera picks the side, localInSmall picks the container, and
 * layoutSwapped picks which container is brought to the front.
 */
package app.call;

import android.view.View;

import androidx.fragment.app.m_2;

import com.belneza.sunshine.R;
import com.tencent.qcloud.tuikit.TUICommonDefine;
import app.call2.CallController;
import chat.GiftSender;

// 通话界面按钮的点击监听,按 action 区分
public final class CameraToggleClickListener implements View.OnClickListener{
    public final BeautyCallFragment callFragment;
    public final int action;

    public CameraToggleClickListener(BeautyCallFragment callFragment, int action) {
        this.action = action;
        this.callFragment = callFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action){
            case 0:
                callFragment.cameraOff = !callFragment.cameraOff;
                callFragment.cameraButton.setBackgroundResource(callFragment.cameraOff ? R.drawable.video_camera_off : R.drawable.video_camera_on);
                // Turning the camera back on reopens it on the side in frontCamera, inside the
                // container that localInSmall names.
                if (callFragment.cameraOff) callFragment.callEngine.closeCamera();
                else {
                    callFragment.callEngine.openCamera(callFragment.frontCamera ? TUICommonDefine.Camera.Front : TUICommonDefine.Camera.Back, callFragment.localInSmall ? callFragment.smallContainer : callFragment.largeContainer, null);
                    // Taken together, these lines bring the large container to the front when
                    // layoutSwapped is set. When it is not set, they bring the small container
                    // forward only if the local preview is in it; with neither flag set, nothing
                    // changes.
                    if (callFragment.layoutSwapped) callFragment.largeContainer.bringToFront();
                    if (callFragment.localInSmall) { if (!callFragment.layoutSwapped) callFragment.smallContainer.bringToFront(); }
                    else { if (callFragment.layoutSwapped) callFragment.largeContainer.bringToFront(); }
                }
                m_2.F(String.format("我方摄像头已%s",callFragment.cameraOff ? "关闭" : "开启"));
                break;
            default:
                // The group id follows the same field choice as the call-end screen: industry when
                // peerDetail is the current user, title otherwise. peerDetail must be non-null
                // here.
                final String groupId = callFragment.peerDetail.isCurrentUser() ? callFragment.peerDetail.industry : callFragment.peerDetail.title;
                androidx.appcompat.app.AppCompatActivity compatActivity = (androidx.appcompat.app.AppCompatActivity) callFragment.getActivity();
                GiftSender.fetchImGiftList(callFragment.getContext(),compatActivity,new BeautyCallFragment.CallEndCallback(callFragment),CallController.getInstance().peerUserId,groupId);
        }
    }
}
