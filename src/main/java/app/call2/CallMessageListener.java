/*
 * Listens to every new IM message and routes custom call messages into the shared CallController
 * state. While the controller is busy or ringing, custom messages from anyone other than the
 * current peer only record a competing invitation, insert a self-busy record on action 4, and may
 * show the task dialog. Otherwise invitation payloads create a minimal callDetail, and typed
 * messages handle a peer cancel (10031/10032), a peer busy (10033), a text to store locally (201)
 * and call invitations (31/32). Every custom message then may trigger the gift, love-grade or
 * task-finish dialog, each only over a resumed screen.
 */
package app.call2;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import chat.ImMessageHelper;
import app.data.ChatMessageInfo;
import app.dialog2.LoveGradeUpgradeDialog;
import app.user.model.UserDetail;

import com.belneza.sunshine.singleton.User;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.json.JSONObject;

/**
 * IM高级消息监听器，处理来电通话、挂断、取消、文字消息等自定义消息
 */
public final class CallMessageListener extends V2TIMAdvancedMsgListener {

    /**
     * The listener reads and writes the public fields of this shared state holder directly.
     */
    public final CallController callController;
    public final Context context;

    public CallMessageListener(CallController controller, Context context) {
        this.callController = controller;
        this.context = context;
    }

    @Override
    public void onRecvNewMessage(V2TIMMessage msg) {
        super.onRecvNewMessage(msg);

        // 忙线或振铃中，且消息并非来自当前通话对方
        if ((callController.busyMode || callController.ringing)
                && !msg.getUserID().equals(callController.peerUserId)) {
            // Only element type 2 is read as a custom element; other messages are ignored in this
            // branch.
            if (msg.getElemType() == 2) {
                JSONObject customData;
                try {
                    // The String(byte[]) constructor uses the platform default charset, which is
                    // UTF-8 on Android.
                    String jsonStr = new String(msg.getCustomElem().getData());
                    customData = new JSONObject(jsonStr);
                    if (customData.has("actionType") && customData.has("data")
                            && customData.has("inviter")) {
                        String data = customData.getString("data");
                        JSONObject callInfo = new JSONObject(data);
                        String inviter = customData.getString("inviter");
                        int actionType = customData.getInt("actionType");

                        // Created on first use and then reused, so a later invitation overwrites
                        // the earlier one's fields.
                        if (callController.incomingDetail == null) {
                            callController.incomingDetail = new UserDetail();
                        }

                        if (actionType == 1) {
                            // 忙线状态下收到新的呼叫请求，记录但不响铃
                            callController.incomingDetail.level = callInfo.getInt("call_type");
                            // isBlocked false marks the call as incoming, and region keeps the
                            // inviter so sendSelfBusyMessage knows whom to record.
                            callController.incomingDetail.isBlocked = false;
                            callController.incomingDetail.region = inviter;
                        }

                        if (actionType == 4) {
                            // 插入己方忙线记录
                            callController.sendSelfBusyMessage();
                        }
                    }
                } catch (Exception e) {
                    // Parse errors are only logged, so the dialog check below still runs.
                    e.printStackTrace();
                }

                // Converted even when the payload was not an invitation; a vibrate flag in its
                // custom data shows the task-finish dialog.
                ChatMessageInfo chatInfo = ImMessageHelper.toChatMessage(msg, null);
                // 任务完成弹窗
                if (chatInfo.customData != null && chatInfo.customData.vibrate) {
                    CallController.showTaskFinishDialog(callController, chatInfo.customData);
                }
            }
            // Returning here keeps other users' messages from touching the current call's state.
            return;
        }

        if (msg.getElemType() == 2) {
            JSONObject customData;
            try {
                String jsonStr = new String(msg.getCustomElem().getData());
                customData = new JSONObject(jsonStr);

                // Only the first invitation fills callDetail, because an existing one is kept; the
                // inviter becomes the peer only when it is someone else, meaning the call is
                // incoming.
                if (customData.has("actionType") && customData.has("data")
                        && customData.has("inviter")) {
                    String data = customData.getString("data");
                    JSONObject callInfo = new JSONObject(data);
                    String inviter = customData.getString("inviter");

                    if (callController.callDetail == null) {
                        callController.callDetail = new UserDetail();
                        callController.callDetail.level = callInfo.getInt("call_type");
                        // True when the current user sent the invitation, that is, an outgoing
                        // call.
                        callController.callDetail.isBlocked = User.getInstance().userId.equals(inviter);

                        if (!callController.callDetail.isBlocked) {
                            callController.peerUserId = inviter;
                        }
                    }
                } else {
                    // 其他自定义消息类型
                    int type = customData.getInt("type");
                    // Non-invitation custom messages must carry an int type; a missing type throws
                    // and the catch logs it.
                    switch (type) {
                        case 10031:
                        case 10032:
                            // Takes effect only when the message comes from the current peer and a
                            // cancel listener is set; callDetail and ringPending are then cleared.
                            if (customData.getString("caller_id")
                                    .equals(callController.peerUserId)
                                    && callController.cancelListener != null) {
                                callController.cancelListener.onCancel();
                                callController.callDetail = null;
                                callController.ringPending = false;
                                androidx.fragment.app.m_2.F("对方已取消！");
                            }
                            break;
                        case 10033:
                            // 对方正在通话中，挂断
                            if (customData.getString("caller_id")
                                    .equals(callController.peerUserId)) {
                                // The local side hangs up and closes the call screen if one is
                                // open.
                                callController.hangup();
                                if (callController.callActivity != null) {
                                    callController.callActivity.finish();
                                }
                                androidx.fragment.app.m_2.F("对方已取消.");
                            }
                            break;
                        case 201:
                            // 文本消息
                            String text = customData.getString("text");
                            // The text is stored as a plain text message in the current user's
                            // conversation with user_id as sender, and no callback is passed.
                            String targetUserId = customData.getString("user_id");
                            V2TIMMessage textMsg = V2TIMManager.getMessageManager()
                                    .createTextMessage(text);
                            V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(
                                    textMsg,
                                    User.getInstance().userId,
                                    targetUserId,
                                    null);
                            break;
                        case 31:
                        case 32:
                            // Invitations sent as IM messages take the same onIncomingCall path as
                            // calls reported by CallObserver.
                            String callInfo = customData.getString("callInfo");
                            String caller = customData.getString("caller_id");
                            callController.onIncomingCall(context, caller, callInfo);
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs for every custom message, including those whose parsing failed above.
            ChatMessageInfo chatInfo = ImMessageHelper.toChatMessage(msg, null);

            if (callController.callActivity != null) {
                // A non-null nameText opens the gift dialog, but only while the call screen is
                // resumed.
                if (chatInfo.nameText != null) {
                    if (callController.callActivity.getLifecycle().getCurrentState() ==
                            Lifecycle.State.RESUMED) {
                        ImMessageHelper.showGiftDialog(callController.callActivity, chatInfo.nameText);
                    }
                }

                if (chatInfo.customData != null && chatInfo.customData.silent) {
                    // 升级提示
                    if (callController.callActivity.getLifecycle().getCurrentState() ==
                            Lifecycle.State.RESUMED) {
                        if (chatInfo.customData.region.equals(callController.peerUserId)) {
                            LoveGradeUpgradeDialog dialog = new LoveGradeUpgradeDialog();
                            // Shown only for messages whose region is the current peer, with the
                            // level taken from customData.duration.
                            dialog.level = chatInfo.customData.duration;
                            dialog.showNow(callController.callActivity.getSupportFragmentManager(),
                                    "love_grade_upgrade");
                        }
                    }
                }
            }

            if (chatInfo.customData != null && chatInfo.customData.vibrate) {
                CallController.showTaskFinishDialog(callController, chatInfo.customData);
            }
        }
    }
}
