/*
 * Click listener that runs one of 29 numbered actions on a target object, chosen by the code
 * passed at construction; any other code falls to a default. Each branch casts the target to one
 * specific activity, fragment, dialog, service or view type, so a mismatched target throws
 * ClassCastException only when clicked. The branches cover back navigation, call handling,
 * dismissing and toggling dialogs, permission and media-picker requests, and opening other
 * screens. Several pass results to CallbackDispatcher, CallbackDispatcher2 or listener objects,
 * each keyed by its own code. Code 0 is the back action that BaseBindingActivity wires to its back
 * view.
 */
package app.base2;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.m_2;

import com.faceunity.nama.control.FaceBeautyControlView;
import com.belneza.sunshine.R;
import com.belneza.sunshine.call.CallMainActivity;
import com.belneza.sunshine.call.floatwindow.FloatWindowService;
import com.belneza.sunshine.common.activity.StaticContentActivity;
import com.belneza.sunshine.destiny.match.MatchMainActivity;
import com.belneza.sunshine.entrance.LoginGenderActivity;
import com.belneza.sunshine.message.IMChatActivity;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.square.MomentPostActivity;
import com.belneza.sunshine.square.ReportActivity;
import com.belneza.sunshine.user.CertifyActivity;
import com.belneza.sunshine.user.CertifyIDActivity;

import app.call.CallAudioFragment;
import app.call.CallEndFragment;
import app.call.HangupListener;
import app.chat.MessageListAdapter;
import app.chat3.ChatStreamOps;
import app.destiny.DestinyFragment;
import app.dialog2.CallTypeDialog;
import app.dialog2.CallWarningDialog;
import app.dialog2.CoinEmptyDialog;
import app.dialog2.EasyHelloDialog;
import app.dialog2.LuckRedPacketDialog;
import app.dialog2.MessageLongClickDialog;
import app.dialog2.ReplyTipsDialog;
import app.dialog3.SecondConfirmDialog;
import app.dialog4.MatchCancelPreDialog;
import app.dialog5.FateInTodayDialog;
import app.dialog5.LoginVideoRecommendDialog;
import app.evaluate.CallEvaluateDialog;
import app.greet.AddTextAudioFragment;
import app.greet.AddTextImageAudioFragment;
import app.greet.AudioRecordFragment;
import app.greet.GreetListFragment;
import app.greet.GreetTextAddFragment;
import app.greet.GreetTextImageAddFragment;
import app.greet.RecordTickTimer;
import app.media.MediaPicker;
import app.message.CallWarningListener;
import app.message.MessageListFragment;
import app.message2.ClosedFriendFragment;
import app.moment.MediaChoiceDialog;
import app.permission.dialog.PermissionHelper;
import app.square.MomentPostListener;
import app.ui.binding.LuckRedPacketBinding;
import app.util.AppHelper;
import app.adapters.CallbackDispatcher;

import java.util.HashMap;

public final class PageClickDispatcher implements View.OnClickListener {

    public final int action;
    public final Object target;

    /**
     * The code is not validated. Out-of-range values reach the default branch.
     */
    public PageClickDispatcher(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    public final void onClick(View view) {
        // Only code 10 uses this flag.
        boolean hasItems = true;
        String text;
        switch (this.action) {
            case 0:
                ((BaseBindingActivity) this.target).onBackPressed();
                return;
            case 1:
                FaceBeautyControlView faceBeautyControlView = (FaceBeautyControlView) this.target;
                String string = faceBeautyControlView.b.getString(R.string.dialog_reset_avatar_model);
                faceBeautyControlView.c(new androidx.emoji2.text.m_2(faceBeautyControlView, 3), string);
                return;
            case 2:
                CallEvaluateDialog callEvaluateDialog = (CallEvaluateDialog) this.target;
                // Evaluates with 2. DialogClickDispatcher code 2 passes 3 to the same method.
                callEvaluateDialog.onEvaluate(2);
                return;
            case 3:
                FloatWindowService floatWindowService = (FloatWindowService) this.target;
                // The floating-window service stops itself first, then starts CallMainActivity
                // from the application context.
                floatWindowService.stopSelf();
                Intent intent = new Intent(floatWindowService.getApplicationContext(), CallMainActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is required when starting an activity
                // from a Service, since a Service has no task of its own.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                floatWindowService.startActivity(intent);
                return;
            case 4:
                CallAudioFragment callAudioFragment = (CallAudioFragment) this.target;
                // Nothing happens if the fragment is detached. When callInfo reports the current
                // user, a confirm dialog with a HangupListener as its callback is shown. Otherwise
                // stream operation 31 is sent for the call's email and the engine hangs up at
                // once, without asking.
                if (callAudioFragment.getContext() != null) {
                    if (callAudioFragment.callInfo.isCurrentUser()) {
                        SecondConfirmDialog secondConfirmDialog = new SecondConfirmDialog();
                        final CallAudioFragment callFragment = callAudioFragment;
                        secondConfirmDialog.callback = new HangupListener(callFragment);
                        secondConfirmDialog.showNow(callAudioFragment.getChildFragmentManager(), "call_end");
                        secondConfirmDialog.setTitleText(callAudioFragment.getContext().getString(R.string.before_call_end));
                        secondConfirmDialog.setLeftRightText("确定", "取消");
                        return;
                    }
                    ChatStreamOps.sendStreamOperate(31, callAudioFragment.callInfo.email);
                    callAudioFragment.callEngine.hangup(null);
                    return;
                }
                return;
            case 5:
                CallEndFragment callEndFragment = (CallEndFragment) this.target;
                // There are three outcomes. With no callRecord, it only calls exitIfSettled. While
                // settling, it shows a wait message and stays. Otherwise it opens
                // MatchMainActivity with the record's level as the page extra and then calls
                // exitIfSettled.
                if (callEndFragment.callRecord == null) {
                    callEndFragment.exitIfSettled();
                } else if (callEndFragment.isSettling) {
                    m_2.F("当前正在结算中，请稍后...");
                    return;
                } else if (!callEndFragment.isSettling) {
                    Intent intent2 = new Intent(callEndFragment.getContext(), MatchMainActivity.class);
                    intent2.putExtra("page", callEndFragment.callRecord.level);
                    callEndFragment.startActivity(intent2);
                    callEndFragment.exitIfSettled();
                }
                return;
            case 6:
                ((DestinyFragment) this.target).onMatchClicked(2);
                return;
            case 7:
                MatchCancelPreDialog matchCancelPreDialog = (MatchCancelPreDialog) this.target;
                // Only dismisses. DialogClickDispatcher code 8 is the gated variant that also
                // calls the listener.
                matchCancelPreDialog.dismiss();
                return;
            case 8:
                LoginGenderActivity loginGenderActivity = (LoginGenderActivity) this.target;
                // A checked invite shows the valid-code text. Otherwise inviteCodeText is shown,
                // or a fixed warning when that is null.
                if (loginGenderActivity.inviteChecked) {
                    text = "当前邀请码有效";
                } else {
                    text = loginGenderActivity.inviteCodeText;
                    if (text == null) {
                        text = "此邀请码可能无法绑定";
                    }
                }
                m_2.E(loginGenderActivity, text);
                return;
            case 9:
                IMChatActivity iMChatActivity = (IMChatActivity) this.target;
                // The preference is read with the default "no", so a missing key counts as unseen
                // and the warning dialog is shown instead of calling. Only a stored value other
                // than "no" goes straight to startCall. The dialog's CallWarningListener receives
                // the chat activity.
                if (iMChatActivity.getSharedPreferences("com.belneza.sunshine.shared", Context.MODE_PRIVATE).getString("CALL_WARNING_SEEN", "no").equals("no")) {
                    CallWarningDialog callWarningDialog = new CallWarningDialog();
                    final IMChatActivity chatActivity = iMChatActivity;
                    callWarningDialog.listener = new CallWarningListener(chatActivity);
                    callWarningDialog.showNow(iMChatActivity.getSupportFragmentManager(), "call_warning");
                    return;
                }
                iMChatActivity.startCall();
                return;
            case 10:
                MessageListFragment messageListFragment = (MessageListFragment) this.target;
                MessageListAdapter messageListAdapter = messageListFragment.adapter;
                // hasItems starts true and is cleared when the adapter is null or empty, so an
                // empty list neither scrolls nor hides the top button.
                if (messageListAdapter == null || messageListAdapter.getItemCount() <= 0) {
                    hasItems = false;
                }
                if (hasItems) {
                    messageListFragment.recyclerView.scrollToPosition(0);
                    // The top button hides but keeps its layout space.
                    messageListFragment.listTopView.setVisibility(View.INVISIBLE);
                    return;
                }
                return;
            case 11:
                CallTypeDialog callTypeDialog = (CallTypeDialog) this.target;
                // Starts a call with type 1. DialogClickDispatcher code 14 uses type 2.
                callTypeDialog.startCall(1);
                return;
            case 12:
                CoinEmptyDialog coinEmptyDialog = (CoinEmptyDialog) this.target;
                int coinFlag = CoinEmptyDialog.DEFAULT;
                // The title and url are put in a HashMap, which is handed over together with the
                // dialog's host activity.
                HashMap hashMap = new HashMap();
                hashMap.put("title", "充值协议");
                hashMap.put("url", "http://webs.example/agreement-pay?edition=tianmi");
                m_2.l(coinEmptyDialog.requireActivity(), hashMap);
                return;
            case 13:
                EasyHelloDialog easyHelloDialog = (EasyHelloDialog) this.target;
                // Moves to page 1 only when a second page exists; otherwise the click is ignored.
                if (easyHelloDialog.hasSecondPage) {
                    easyHelloDialog.selectPage(1, true);
                    return;
                }
                return;
            case 14:
                LuckRedPacketDialog luckRedPacketDialog = (LuckRedPacketDialog) this.target;
                // Hides the mask, then slides the packet up 500 px over 900 ms while
                // it fades out from 150 ms to 850 ms. The packet is fully transparent before the
                // slide ends.
                ((LuckRedPacketBinding) luckRedPacketDialog.binding).maskView.setVisibility(View.GONE);
                ((LuckRedPacketBinding) luckRedPacketDialog.binding).packetView.animate().translationY(-500.0f).setDuration(900).start();
                ((LuckRedPacketBinding) luckRedPacketDialog.binding).packetView.animate().alpha(0.0f).setStartDelay(150).setDuration(700).start();
                return;
            case 15:
                MessageLongClickDialog messageLongClickDialog = (MessageLongClickDialog) this.target;
                // Dismisses before notifying, and skips onDelete when listener2 is unset.
                // DialogClickDispatcher code 17 does the same for onTopClick.
                messageLongClickDialog.dismiss();
                MessageLongClickDialog.Listener listener = messageLongClickDialog.listener2;
                if (listener != null) {
                    listener.onDelete();
                }
                return;
            case 16:
                ReplyTipsDialog replyTipsDialog = (ReplyTipsDialog) this.target;
                // The REPLY_DOT_HAS_SHOW flag is written with apply, which updates memory at once
                // and writes to disk in the background. This happens before the dialog is
                // dismissed.
                replyTipsDialog.requireContext().getSharedPreferences("com.belneza.sunshine.shared", Context.MODE_PRIVATE).edit().putBoolean("REPLY_DOT_HAS_SHOW", true).apply();
                replyTipsDialog.dismiss();
                return;
            case 17:
                ClosedFriendFragment closedFriendFragment = (ClosedFriendFragment) this.target;
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached at click time.
                closedFriendFragment.requireActivity().finish();
                return;
            case 18:
                AddTextAudioFragment addTextAudioFragment = (AddTextAudioFragment) this.target;
                Bundle bundle = new Bundle();
                bundle.putString("page", "greet_audio_add");
                AppHelper.startActivityWithExtras(addTextAudioFragment.requireContext(), StaticContentActivity.class, bundle);
                return;
            case 19:
                AddTextImageAudioFragment addTextImageAudioFragment = (AddTextImageAudioFragment) this.target;
                // Picked media go to CallbackDispatcher2 code 11. Code 23 below makes the same
                // call but routes it to CallbackDispatcher code 17.
                MediaPicker.pickImages(addTextImageAudioFragment.requireContext(), 1, new CallbackDispatcher2(addTextImageAudioFragment, 11));
                return;
            case 20:
                AudioRecordFragment audioRecordFragment = (AudioRecordFragment) this.target;
                // The record button works as a state machine. While uploading, it only shows a
                // wait message. With a player, it toggles playback. Without one, it stops an
                // active recording, or when idle it checks permission and starts recording.
                if (audioRecordFragment.isUploading) {
                    m_2.E(audioRecordFragment.getContext(), "录音文件处理中，请稍后再试");
                    return;
                }
                MediaPlayer mediaPlayer = audioRecordFragment.player;
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        // A click during playback ends it through releasePlayer rather than
                        // pausing.
                        audioRecordFragment.releasePlayer();
                        return;
                    }
                    audioRecordFragment.startButton.setBackground(androidx.appcompat.content.res.AppCompatResources.getDrawable(audioRecordFragment.requireContext(), R.drawable.audio_stop));
                    long currentTimeMillis = System.currentTimeMillis();
                    // The timer starts from the recorded length in milliseconds, computed in long:
                    // elapsedSeconds 15 gives 15000 ms. The current wall-clock time is passed
                    // along with it.
                    RecordTickTimer recordTickTimer = new RecordTickTimer(audioRecordFragment, ((long) audioRecordFragment.elapsedSeconds) * 1000L, currentTimeMillis);
                    audioRecordFragment.playbackTimer = recordTickTimer;
                    recordTickTimer.start();
                    // The player is read again after the timer starts. If it is null at this
                    // point, a not-ready message is shown instead of playing.
                    MediaPlayer mediaPlayer2 = audioRecordFragment.player;
                    if (mediaPlayer2 != null) {
                        mediaPlayer2.start();
                        return;
                    } else {
                        m_2.E(audioRecordFragment.getContext(), "音频资源未准备好!");
                        return;
                    }
                } else if (audioRecordFragment.isRecording) {
                    audioRecordFragment.stopRecording();
                    return;
                } else {
                    audioRecordFragment.checkPermissionAndStart();
                    return;
                }
            case 21:
                GreetListFragment greetListFragment = (GreetListFragment) this.target;
                greetListFragment.openPage("greet_add_text_image_audio");
                return;
            case 22:
                GreetTextAddFragment greetTextAddFragment = (GreetTextAddFragment) this.target;
                greetTextAddFragment.requireActivity().finish();
                return;
            case 23:
                GreetTextImageAddFragment greetTextImageAddFragment = (GreetTextImageAddFragment) this.target;
                MediaPicker.pickImages(greetTextImageAddFragment.requireContext(), 1, new CallbackDispatcher(greetTextImageAddFragment, 17));
                return;
            case 24:
                ReportActivity reportActivity = (ReportActivity) this.target;
                reportActivity.imagePaths.remove(1);
                reportActivity.refreshImageCards();
                return;
            case 25:
                MediaChoiceDialog mediaChoiceDialog = (MediaChoiceDialog) this.target;
                MediaChoiceDialog.Callback callback = mediaChoiceDialog.callback;
                // The callback is cast to MomentPostListener. Its activity requests photo
                // permission, with CallbackDispatcher code 18 taking the result. The dialog is
                // dismissed either way, including when no callback is set.
                if (callback != null) {
                    MomentPostListener momentPostListener = (MomentPostListener) callback;
                    MomentPostActivity momentPostActivity = momentPostListener.activity;
                    PermissionHelper.requestPhotos(momentPostActivity, new CallbackDispatcher(momentPostActivity, 18));
                }
                mediaChoiceDialog.dismiss();
                return;
            case 26:
                FateInTodayDialog fateInTodayDialog = (FateInTodayDialog) this.target;
                // The icon is chosen from the old value before the flag is flipped. With
                // notShowAgain true, the unselected icon is set and the flag becomes false; with
                // false, the reverse.
                fateInTodayDialog.checkIcon.setBackground(androidx.appcompat.content.res.AppCompatResources.getDrawable(fateInTodayDialog.requireContext(), fateInTodayDialog.notShowAgain ? R.drawable.check_unselect : R.drawable.check_select));
                fateInTodayDialog.notShowAgain = !fateInTodayDialog.notShowAgain;
                return;
            case 27:
                LoginVideoRecommendDialog loginVideoRecommendDialog = (LoginVideoRecommendDialog) this.target;
                loginVideoRecommendDialog.dismiss();
                return;
            case 28:
                CertifyActivity certifyActivity = (CertifyActivity) this.target;
                // Opens ID certification only for a user without phone auth. When isPhoneAuth is
                // set, the click does nothing.
                if (!User.getInstance().isPhoneAuth) {
                    certifyActivity.startActivity(new Intent(certifyActivity, CertifyIDActivity.class));
                    return;
                }
                return;
            default:
                // Every unlisted code, including negative ones, finishes the CertifyIDActivity
                // target.
                CertifyIDActivity certifyIDActivity = (CertifyIDActivity) this.target;
                certifyIDActivity.finish();
                return;
        }
    }
}
