/*
 * Routes a click on the call screen by the action code fixed at construction: 0 rejects an
 * incoming call, 1 switches between the front and back camera, and any other value ends the call.
 * Every branch reads or writes state on the shared BeautyCallFragment. The fragment's callEngine,
 * and for reject and hang-up its peerDetail, must be set before a click arrives.
 */
package app.call;

import android.view.View;

import com.belneza.sunshine.R;
import com.tencent.qcloud.tuikit.TUICommonDefine;
import app.chat3.ChatStreamOps;
import app.dialog3.SecondConfirmDialog;

// 通话界面按钮的点击监听,按 action 区分
public final class CallActionClickListener2 implements View.OnClickListener {
    public final BeautyCallFragment callFragment;
    public final int action;

    public CallActionClickListener2(BeautyCallFragment callFragment, int action) {
        this.action = action;
        this.callFragment = callFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0://拒绝来电
                // The reject goes to the engine first, then stream operation 21 is sent with the
                // peer's email, and only after that is the activity finished.
                callFragment.callEngine.reject(null);
                ChatStreamOps.sendStreamOperate(21,callFragment.peerDetail.email);
                callFragment.requireActivity().finish();
                break;
            case 1://相机切换
                // The flag is flipped before switchCamera reads it, so the camera passed is the
                // new side: a fragment on the back camera moves to Front.
                callFragment.frontCamera = !callFragment.frontCamera;
                callFragment.callEngine.switchCamera(callFragment.frontCamera ? TUICommonDefine.Camera.Front : TUICommonDefine.Camera.Back);
                break;
            default://挂断通话
                // Without a context the dialog cannot be shown and the title string cannot be
                // resolved, so the click is dropped.
                if(callFragment.getContext() == null) return;
                // When peerDetail is the current user, the hang-up waits on a confirmation dialog
                // and HangupDialogListener carries it out; otherwise the call ends at once.
                if (callFragment.peerDetail.isCurrentUser()) {
                    SecondConfirmDialog dialog = new SecondConfirmDialog();
                    dialog.callback = new HangupDialogListener(callFragment);
                    // showNow commits the dialog straight away, so it is already attached when the
                    // title and button texts are set just after.
                    dialog.showNow(callFragment.getChildFragmentManager(), "call_end");
                    dialog.setTitleText(callFragment.getContext().getString(R.string.before_call_end));
                    dialog.setLeftRightText("确定", "取消");
                } else {
                    // 直接挂断
                    ChatStreamOps.sendStreamOperate(31,callFragment.peerDetail.email);
                    callFragment.callEngine.hangup(null);
                }
        }
    }
}
