/*
 * Click listener that runs one of 29 numbered actions on a target object, chosen by the code given
 * at construction; any other code falls to a default. Each code casts the target to one specific
 * fragment, activity or dialog type. It then navigates back, switches a tab, dismisses or
 * finishes, shows a follow-up dialog, requests a permission or posts a request. Target and code
 * are final, so one instance always does the same thing. A target whose type does not match its
 * code throws ClassCastException on the click, not at construction. Several branches pass results
 * on to CallbackDispatcher, CallbackDispatcher2 or other listener objects, each keyed by its own
 * code.
 */
package app.base2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.m_2;

import com.belneza.sunshine.common.activity.WebviewActivity;
import com.belneza.sunshine.destiny.search.UserSearchActivity;
import com.belneza.sunshine.entrance.LoginGenderActivity;
import com.belneza.sunshine.entrance.dialog.DialogPrivacyEasy;
import com.belneza.sunshine.square.ReportActivity;
import com.belneza.sunshine.tool.dialog.PrivacyDialog;
import com.belneza.sunshine.user.CertifyActivity;
import com.belneza.sunshine.user.CertifyDetailActivity;

import app.click.HomeFragment;
import app.dialog2.CallTypeDialog;
import app.dialog2.CoinEmptyDialog;
import app.dialog2.LuckRedPacketDialog;
import app.dialog2.MessageClearDialog;
import app.dialog2.MessageLongClickDialog;
import app.dialog2.SvgaDialog;
import app.dialog3.SecondConfirmDialog;
import app.dialog4.MatchCancelPreDialog;
import app.dialog5.AppUpdateDialog;
import app.dialog5.FateInTodayDialog;
import app.destiny.DestinyFragment;
import app.destiny.NearbyFragment;
import app.evaluate.CallEvaluateDialog;
import app.greet.AudioDiscardCallback;
import app.greet.AudioRecordFragment;
import app.greet.GreetTextAddFragment;
import app.message.ClearConversationListener;
import app.message.ConversationActions;
import app.message.ConversationListFragment;
import app.message.MessageHomeFragment;
import app.message.MessageListFragment;
import app.message2.NoReplyFragment;
import app.social.TargetMoreSettingsFragment;
import app.square.SquareTabFragment;
import app.moment.MomentMoreDialog;
import app.adapters.MultiCallback2;
import app.call.CallAudioFragment;
import app.call2.Downloader;
import app.callback.ListenerAdapter;
import app.callback2.ResultCallback;
import app.chat3.ReferenceGate;
import app.permission.dialog.PermissionHelper;
import ui.HiddenSettingFragment;
import we.AppUpdateDialogCallback;
import we.AppVersionChecker;
import dynamic.MyMomentFragment;

import java.util.TreeMap;
import java.util.regex.Pattern;

public final class DialogClickDispatcher implements View.OnClickListener {

    public final int action;
    public final Object target;

    /**
     * The code is not range-checked here. Any value outside 0 to 28 reaches the default branch.
     */
    public DialogClickDispatcher(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    public final void onClick(View view) {
        Fragment fragment;
        switch (this.action) {
            case 0:
                // getActivity is null once the fragment is detached, so a late click does nothing
                // instead of crashing.
                fragment = (BindingFragment) this.target;
                if (fragment.getActivity() != null) {
                    fragment.getActivity().onBackPressed();
                }
                return;
            case 1:
                ((HomeFragment) this.target).selectTab(0, false);
                return;
            case 2:
                CallEvaluateDialog callEvaluateDialog = (CallEvaluateDialog) this.target;
                callEvaluateDialog.onEvaluate(3);
                return;
            case 3:
                fragment = (CallAudioFragment) this.target;
                Context context = fragment.requireContext();
                permissions.PermissionRequest permissionRequest = new permissions.PermissionRequest(context);
                // Names the overlay permission, SYSTEM_ALERT_WINDOW, before CallbackDispatcher
                // code 7 gets the answer of the same request object.
                permissionRequest.addPermissions("android.permission.SYSTEM_ALERT_WINDOW");
                CallbackDispatcher overlayResult = new CallbackDispatcher(fragment, 7);
                // onDenied is empty, so a denial reported there produces no callback. Only
                // onResult forwards the granted flag.
                permissionRequest.start(new permissions.PermissionResultListener() {
                    @Override
                    public void onResult(boolean granted) {
                        overlayResult.onOverlayPermission(granted);
                    }

                    @Override
                    public void onDenied(boolean permanently) {
                    }
                });
                return;
            case 4:
                ((WebviewActivity) this.target).finish();
                return;
            case 5:
                fragment = (HiddenSettingFragment) this.target;
                // requireActivity throws IllegalStateException if the fragment is detached, unlike
                // code 0, which checks getActivity for null.
                fragment.requireActivity().finish();
                return;
            case 6:
                NearbyFragment nearbyFragment = (NearbyFragment) this.target;
                // The host activity is cast to AppCompatActivity for the permission helper. The
                // location result goes to ListenerAdapter code 10 on the same fragment.
                PermissionHelper.requestLocation((androidx.appcompat.app.AppCompatActivity) nearbyFragment.getActivity(), new ListenerAdapter(nearbyFragment, 10));
                return;
            case 7:
                DestinyFragment destinyFragment = (DestinyFragment) this.target;
                destinyFragment.startActivity(new Intent(destinyFragment.getContext(), CertifyActivity.class));
                return;
            case 8:
                MatchCancelPreDialog matchCancelPreDialog = (MatchCancelPreDialog) this.target;
                // Nothing happens unless the gate's acquire succeeds; when it returns false the
                // click is ignored and the dialog stays open. On success the dialog is dismissed
                // first, and then the listener, when set, gets onResult3 with code 1 and no
                // payload.
                if (ReferenceGate.getInstance().acquire()) {
                    matchCancelPreDialog.dismiss();
                    ResultCallback resultCallback = matchCancelPreDialog.listener;
                    if (resultCallback != null) {
                        resultCallback.onResult3(1, null);
                        return;
                    }
                    return;
                }
                return;
            case 9:
                ((UserSearchActivity) this.target).finish();
                return;
            case 10:
                LoginGenderActivity loginGenderActivity = (LoginGenderActivity) this.target;
                PermissionHelper.requestPhotos(loginGenderActivity, new MultiCallback2(loginGenderActivity, 6));
                return;
            case 11:
                DialogPrivacyEasy dialogPrivacyEasy = (DialogPrivacyEasy) this.target;
                DialogPrivacyEasy.PrivacyCallback privacyCallback = dialogPrivacyEasy.listener;
                dialogPrivacyEasy.dismiss();
                return;
            case 12:
                MessageHomeFragment messageHomeFragment = (MessageHomeFragment) this.target;
                ConversationListFragment conversationListFragment = messageHomeFragment.notificationTab;
                // The clear dialog is offered only when the notification tab exists; otherwise the
                // click does nothing. The dialog is hosted on the tab's child fragment manager and
                // gets a ClearConversationListener for that tab as its callback.
                if (conversationListFragment != null) {
                    MessageClearDialog messageClearDialog = new MessageClearDialog();
                    messageClearDialog.callback = new ClearConversationListener(conversationListFragment);
                    messageClearDialog.showNow(conversationListFragment.getChildFragmentManager(), "message_clear");
                    return;
                }
                return;
            case 13:
                MessageListFragment messageListFragment = (MessageListFragment) this.target;
                // Same clear dialog as code 12, but shown on the list fragment itself with
                // ConversationActions as its callback. No null guard is needed because the
                // fragment is the target.
                MessageClearDialog clearDialog = new MessageClearDialog();
                clearDialog.callback = new ConversationActions(messageListFragment);
                clearDialog.showNow(messageListFragment.getChildFragmentManager(), "message_clear");
                return;
            case 14:
                CallTypeDialog callTypeDialog = (CallTypeDialog) this.target;
                // Starts a call with type 2. PageClickDispatcher code 11 calls the same method
                // with 1.
                callTypeDialog.startCall(2);
                return;
            case 15:
                CoinEmptyDialog coinEmptyDialog = (CoinEmptyDialog) this.target;
                int coinFlag = CoinEmptyDialog.DEFAULT;
                coinEmptyDialog.selectPayType(2);
                return;
            case 16:
                ((LuckRedPacketDialog) this.target).dismiss();
                return;
            case 17:
                MessageLongClickDialog messageLongClickDialog = (MessageLongClickDialog) this.target;
                messageLongClickDialog.dismiss();
                // The dialog is dismissed before the listener runs. The top action is skipped when
                // listener2 is unset.
                MessageLongClickDialog.Listener listener = messageLongClickDialog.listener2;
                if (listener != null) {
                    listener.onTopClick();
                    return;
                }
                return;
            case 18:
                ((SvgaDialog) this.target).getDialog().dismiss();
                return;
            case 19:
                TargetMoreSettingsFragment targetMoreSettingsFragment = (TargetMoreSettingsFragment) this.target;
                // The report screen gets type 1 and the target user's id under tId. It is started
                // from the host activity, not the fragment.
                Intent intent = new Intent(targetMoreSettingsFragment.requireContext(), ReportActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("tId", targetMoreSettingsFragment.targetUser.userId);
                targetMoreSettingsFragment.requireActivity().startActivity(intent);
                return;
            case 20:
                fragment = (NoReplyFragment) this.target;
                fragment.requireActivity().finish();
                return;
            case 21:
                AudioRecordFragment audioRecordFragment = (AudioRecordFragment) this.target;
                SecondConfirmDialog secondConfirmDialog = new SecondConfirmDialog();
                secondConfirmDialog.message = "是否删除当前语音，重新录制？";
                secondConfirmDialog.callback = new AudioDiscardCallback(audioRecordFragment);
                // showNow runs the transaction at once, so the dialog already exists on the next
                // line and requireDialog can turn off outside-touch cancel. The dialog lives on
                // the activity's fragment manager, not the fragment's child manager.
                secondConfirmDialog.showNow(audioRecordFragment.requireActivity().getSupportFragmentManager(), "second_confirm");
                secondConfirmDialog.requireDialog().setCanceledOnTouchOutside(false);
                return;
            case 22:
                GreetTextAddFragment greetTextAddFragment = (GreetTextAddFragment) this.target;
                String str = greetTextAddFragment.contentInput.getText().toString();
                // An empty field stops here with a prompt, and no request is sent.
                if (str.length() < 1) {
                    m_2.E(greetTextAddFragment.requireContext(), "请先输入内容");
                    return;
                }
                // The pattern matches any whitespace run, or a single tab, CR or LF, and removes
                // them all; "hi there\n" becomes "hithere".
                String replaceAll = Pattern.compile("\\s*|\t|\r|\n").matcher(str).replaceAll("");
                // A TreeMap keeps the parameters sorted by key, so when an id is present they go
                // out in the order id, type, words.
                TreeMap treeMap = new TreeMap();
                treeMap.put("type", Integer.valueOf(1));
                treeMap.put("words", replaceAll);
                if (greetTextAddFragment.isEditing) {
                    treeMap.put("id", greetTextAddFragment.greetId);
                }
                // requireContext throws IllegalStateException if the fragment is detached, which
                // stops the request before it is posted.
                greetTextAddFragment.requireContext();
                // Editing posts to user/greet-up with the existing id; otherwise it posts to
                // user/greet-add without one. The response goes to CallbackDispatcher2 code 13 on
                // the fragment.
                Downloader.postAsync(greetTextAddFragment.isEditing ? "user/greet-up" : "user/greet-add", treeMap, new CallbackDispatcher2(greetTextAddFragment, 13));
                return;
            case 23:
                SquareTabFragment squareTabFragment = (SquareTabFragment) this.target;
                squareTabFragment.selectTab(0, true);
                return;
            case 24:
                ((MomentMoreDialog) this.target).dismiss();
                return;
            case 25:
                fragment = (MyMomentFragment) this.target;
                fragment.requireActivity().finish();
                return;
            case 26:
                AppUpdateDialog appUpdateDialog = (AppUpdateDialog) this.target;
                // While pendingDismiss is set, the dialog stays open and only a wait message is
                // shown.
                if (appUpdateDialog.pendingDismiss) {
                    m_2.E(appUpdateDialog.requireContext(), "更新文件下载中，请稍后...");
                    return;
                }
                appUpdateDialog.dismiss();
                AppUpdateDialog.UpdateListener updateListener = appUpdateDialog.listener;
                if (updateListener != null) {
                    // The listener is cast to AppUpdateDialogCallback, and any other
                    // implementation throws ClassCastException here. Its stored activity, context
                    // and fragment manager are passed on only when showDialog is true.
                    AppUpdateDialogCallback appUpdateDialogCallback = (AppUpdateDialogCallback) updateListener;
                    if (appUpdateDialogCallback.showDialog) {
                        AppVersionChecker.showOneKeyAccostIfNeeded(appUpdateDialogCallback.activity, appUpdateDialogCallback.context, appUpdateDialogCallback.fragmentManager);
                        return;
                    }
                    return;
                }
                return;
            case 27:
                ((FateInTodayDialog) this.target).dismiss();
                return;
            case 28:
                fragment = (PrivacyDialog) this.target;
                // The HOME category with FLAG_ACTIVITY_CLEAR_TOP brings up the
                // launcher. Nothing here finishes the current activity.
                Intent intent2 = new Intent("android.intent.action.MAIN");
                intent2.addCategory("android.intent.category.HOME");
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                fragment.startActivity(intent2);
                return;
            default:
                ((CertifyDetailActivity) this.target).finish();
                return;
        }
    }
}
