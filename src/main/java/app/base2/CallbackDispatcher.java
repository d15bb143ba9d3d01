/*
 * Adapts one target object to many callback interfaces, so results from pickers, network posts,
 * logins, payments, permissions and refresh gestures return to the screen or service that asked
 * for them. Methods that switch on type use that code to pick a branch and cast target to the
 * class that branch needs. The other methods ignore type and cast target to one fixed class. A
 * caller must therefore pair each type with a target of the matching class, or the cast throws
 * ClassCastException. Many branches parse JSON text or check a flag, then hand the result to the
 * UI thread through a runnable, a network post or the event bus.
 */
package app.base2;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.g0_2;
import com.belneza.sunshine.HomeTabsActivity;
import com.belneza.sunshine.R;
import com.belneza.sunshine.call.floatwindow.FloatWindowService;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.square.MomentPostActivity;
import com.belneza.sunshine.user.CertifyDetailActivity;
import com.belneza.sunshine.user.CertifyIDActivity;
import com.belneza.sunshine.user.dalletra.DalletraActivity;
import com.belneza.sunshine.user.invitation.InvitationActivity;
import com.belneza.sunshine.user.model.UserDetailData;
import com.belneza.sunshine.user.model.UserMedia;

import app.account.EarnsDetailFragment;
import app.account.PasswordFragment;
import app.adapters.EventDao;
import app.adapters.MultiCallback2;
import androidx.viewbinding.ViewBinding;
import app.call.CallAudioFragment;
import app.call2.CallController;
import app.call2.Downloader;
import app.call2.WeChatLoginManager;
import app.callback2.ResultCallback;
import app.dialog2.CoinEmptyDialog;
import app.dialog2.MediaNeededDialog;
import app.dispatch.DispatchTask;
import app.entrance.UserStandardFragment;
import app.entrance.ItemOrderComparator;
import app.event.PriceEvent;
import app.event.EventMessage;
import app.common.UiRunnable;
import app.invite.model.InviteRecord;
import app.model3.ConfigData;
import app.invite2.FragmentUpdateTask;
import app.invite2.InviteListFragment;
import app.permission.PermissionCallback;
import app.login.LoginHelper;
import app.login.ui.TaskRunnable;
import app.login.ui.WechatLoginHandler;
import app.media.MediaPicker;
import util.EventBusHelper;
import passcode.PasscodeDialog;
import app.permission.dialog.PermissionHelper;
import app.profile.ui.UserDetailFragment;
import app.profile2.EditAudioFragment;
import app.reward.RewardInfo;
import app.schedule.UiTaskRunnable;
import app.settings2.PhoneCompleteFragment;
import app.settings2.PriceSetFragment;
import app.social.HotTopicsFragment;
import app.social.TargetMoreSettingsFragment;
import app.social.TopicListFragment;
import app.square.moment.MomentMenuCallback;
import app.task.TaskRunner;
import app.textinput.InputDialog;
import app.ui.binding.FragmentTargetMoreBinding;
import app.upload.ContextScheduler;
import app.task5.SyncService;
import app.user.info.RechargeHelper;
import app.user.info.RewardFormatter;
import app.user.info.UserUtils;
import app.withdraw.RepayRechargeDialog;
import chat.FriendNameLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeMap;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no state beyond the two final fields. One instance can serve several sources as long as
 * every callback it receives matches the class its type and target expect.
 */
public final class CallbackDispatcher implements
        Observer, SynchronizationGuard.CriticalSection, OnCompleteListener, ResultCallback, CallController.StatusListener,
        PermissionCallback, WeChatLoginManager.LoginCallback, RechargeHelper.PayCallback, InputDialog.InputCallback,
        Downloader.ResultCallback, FriendNameLoader.FriendNameCallback, PermissionHelper.PermissionCallback,
        UserUtils.FinanceListener, SwipeRefreshLayout.OnRefreshListener, PasscodeDialog.Callback {

    /**
     * The switching methods read this code to choose a branch. A code missing from a switch falls
     * to that switch's default branch, which casts target to the default class.
     */
    public final int type;
    /**
     * The object every callback acts on. Its runtime class must match what the receiving method
     * and type cast it to.
     */
    public final Object target;

    public CallbackDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onComplete(boolean z) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 14:
                MomentPostActivity momentPostActivity = (MomentPostActivity) obj;
                if (z) {
                    // Items with type 1 count against a cap of 9. For example, 3 such items
                    // leave 6 picks.
                    int count = 0;
                    for (int i2 = 0; i2 < momentPostActivity.mediaItems.size(); i2++)
                        if (momentPostActivity.mediaItems.get(i2).type == 1) {
                            count++;
                        }
                    // The count caps the multi-image picker. Its results come back through a
                    // MediaResultDispatcher of type 15.
                    MediaPicker.pickImages(momentPostActivity, 9 - count, new MediaResultDispatcher(momentPostActivity, 15));
                }
                return;
            case 15:
                CertifyDetailActivity certifyDetailActivity = (CertifyDetailActivity) obj;
                // This branch opens the single-image picker whatever z is, and replies go to
                // MultiCallback2 type 16.
                MediaPicker.pickImage(certifyDetailActivity, new MultiCallback2(certifyDetailActivity, 16));
                return;
            default:
                CertifyIDActivity certifyIDActivity = (CertifyIDActivity) obj;
                if (z)
                    if (User.getInstance().isPhoneAuth) {
                        androidx.fragment.app.m_2.F("您已通过实名认证，无须重复认证。");
                        return;
                    } else if (certifyIDActivity.frontImageUrl == null || certifyIDActivity.backImageUrl == null) {
                        androidx.fragment.app.m_2.F("请先上传身份证照片");
                        return;
                    } else if (!certifyIDActivity.isSubmitting) {
                        // The flag is set before the post, so later calls return without a second
                        // request until something clears it.
                        certifyIDActivity.isSubmitting = true;
                        // A TreeMap keeps the keys in sorted order. Only the front image URL and
                        // img_type 1 are sent.
                        TreeMap params = new TreeMap<String, Object>();
                        params.put("img_url", certifyIDActivity.frontImageUrl);
                        params.put("img_type", 1);
                        Downloader.postAsync("user-audit/face-verify-sdk-params", params, new MultiCallback2(certifyIDActivity, 17));
                        return;
                    } else
                        return;
                else
                    return;
        }
    }

    /**
     * Cancellation needs no handling for any target.
     */
    @Override
    public final void onCancel() {
    }

    @Override
    public final void onNameResolved(String str) {
        TargetMoreSettingsFragment targetMoreFragment = (TargetMoreSettingsFragment) this.target;
        ViewBinding viewBinding = targetMoreFragment.binding;
        // While the binding is null there is no view to update, and the resolved name is dropped.
        if (viewBinding != null)
            ((FragmentTargetMoreBinding) viewBinding).markName.setText(str);
    }

    @Override
    public final void onLoginResult(String str, String str2) {
        // The target must be a Context, which serves both for the device info and for the response
        // handler.
        Context context = (Context) this.target;
        TreeMap<String, Object> map = LoginHelper.buildDeviceInfo(context);
        map.put("wx_openid", str);
        map.put("wx_unionid", str2);
        // The device fields plus the two WeChat ids form the login body, and WechatLoginHandler
        // receives the reply.
        Downloader.postAsync("login/wechat", map, new WechatLoginHandler(context));
    }

    @Override
    public final Object execute() {
        // Type 1 returns the EventDao version. Type 2 and the default branch do their work and
        // return null.
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 1:
                return ((EventDao) obj).getVersion();
            case 2:
                ((SyncService) obj).metricsRecorder.reset();
                return null;
            default:
                ContextScheduler contextScheduler = (ContextScheduler) obj;
                // Every target the store returns is rescheduled with the same argument 1.
                for (TransportContext request : contextScheduler.store.getAllTargets())
                    contextScheduler.scheduler.schedule(request, 1);
                return null;
        }
    }

    @Override
    public final void onFlag(boolean z) {
    }

    @Override
    public final void onPayResult(boolean z) {
        CoinEmptyDialog coinEmptyDialog = (CoinEmptyDialog) this.target;
        int i = CoinEmptyDialog.DEFAULT;
        coinEmptyDialog.getClass();
        // On success a notice is shown and the finance data reloads through another dispatcher of
        // type 11.
        if (z)
            androidx.fragment.app.m_2.F("恭喜您！充值成功！");
        if (z)
            UserUtils.loadFinance(new app.adapters.CallbackDispatcher(coinEmptyDialog, 11));
        else if (coinEmptyDialog.getDialog() != null) {
            // The selection listener hears false before dismissal, and a null listener is skipped.
            CoinEmptyDialog.PaySelectionListener paySelectionListener = coinEmptyDialog.payListener;
            if (paySelectionListener != null)
                paySelectionListener.onSelected(false);
            coinEmptyDialog.requireDialog().dismiss();
        }
    }

    @Override
    public final void onComplete(Task result) {
        // The Task outcome is never read, so success and failure both pass the stored Intent on.
        g0_2.b((Intent) this.target);
    }

    @Override
    public final void onOverlayPermission(boolean z) {
        CallAudioFragment callAudioFragment = (CallAudioFragment) this.target;
        // A fragment with no activity ignores the permission result.
        if (callAudioFragment.getActivity() != null)
            if (z) {
                // The flag is set before the call screen finishes. The current costEarnText goes
                // to FloatWindowService as the "time" extra.
                CallController.getInstance().floatWindowShown = true;
                callAudioFragment.getActivity().finish();
                Intent intent = new Intent(callAudioFragment.getActivity().getApplicationContext(), FloatWindowService.class);
                intent.putExtra("time", callAudioFragment.costEarnText.getText().toString());
                callAudioFragment.getActivity().startService(intent);
            } else
                androidx.fragment.app.m_2.F("需要悬浮窗权限才能使用此功能！");
    }

    @Override
    public final void onConfirm(String str) {
        TopicListFragment topicListFragment = (TopicListFragment) this.target;
        // The pattern removes every whitespace character, so " new  topic\n" is sent as
        // "newtopic", and input made only of whitespace becomes an empty string.
        String trim = Pattern.compile("\\s*|\t|\r|\n").matcher(str).replaceAll("");
        TreeMap params = new TreeMap();
        params.put("content", trim);
        // requireContext() throws if the fragment is detached, which stops the post.
        topicListFragment.requireContext();
        Downloader.postAsync("user/topics-add", params, new MultiCallback2(topicListFragment, 10));
    }

    @Override
    public final void onStatusChanged(int i) {
        FloatWindowService floatWindowService = (FloatWindowService) this.target;
        // Posting to the main looper makes UiRunnable run on the UI thread, whatever thread
        // reports the status.
        new Handler(Looper.getMainLooper()).post(new UiRunnable(i, 0, floatWindowService));
    }

    @Override
    public final void onResult3(int i, Object obj) {
        HomeTabsActivity homeTabsActivity = (HomeTabsActivity) this.target;
        // Code 1 sends the whole task to the background without finishing it, and other codes do
        // nothing.
        if (i == 1)
            homeTabsActivity.moveTaskToBack(false);
        else
            homeTabsActivity.getClass();
    }

    @Override
    public final void onResult4(String str) {
        int i = this.type;
        Object obj = this.target;
        int index = 0;
        // The JSON branches catch every exception and then deliver nothing, except type 20, which
        // posts a separate runnable.
        switch (i) {
            case 12:
                HotTopicsFragment hotTopicsFragment = (HotTopicsFragment) obj;
                try {
                    // It expects an array of objects that each hold a content string. The string
                    // list goes to DispatchTask 11 on the UI thread.
                    JSONArray jSONArray = new JSONArray(str);
                    ArrayList arrayList = new ArrayList();
                    for (int i2 = 0; i2 < jSONArray.length(); i2++)
                        ((ArrayList<String>) arrayList).add(jSONArray.getJSONObject(i2).getString("content"));
                    hotTopicsFragment.requireActivity().runOnUiThread(new DispatchTask(11, hotTopicsFragment, arrayList));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 17:
                UserStandardFragment rewardFragment = (UserStandardFragment) obj;
                try {
                    JSONArray jSONArray2 = new JSONArray(str);
                    ArrayList arrayList2 = new ArrayList();
                    int pendingOffset = 0;
                    for (int i2 = 0; i2 < jSONArray2.length(); i2++) {
                        RewardInfo rewardItem = new RewardInfo();
                        JSONObject jSONObject = jSONArray2.getJSONObject(i2);
                        // The entry's day is stored in the item's type field.
                        rewardItem.type = jSONObject.getInt("day");
                        JSONArray jSONArray3 = jSONObject.getJSONArray("reward");
                        // More than one reward makes a bundle with a fixed label and the multi
                        // icon. A single reward uses its val text and, when present, its
                        // client_type icon. An empty reward array throws at getJSONObject(0) and
                        // drops the whole list.
                        if (jSONArray3.length() > 1) {
                            rewardItem.desc = "大礼包";
                            rewardItem.iconRes = RewardInfo.getIconForType("multi");
                        } else {
                            JSONObject jSONObject2 = jSONArray3.getJSONObject(0);
                            rewardItem.desc = jSONObject2.getString("val");
                            if (jSONObject2.has("client_type"))
                                rewardItem.iconRes = RewardInfo.getIconForType(jSONObject2.getString("client_type"));
                        }
                        rewardItem.title = RewardFormatter.format(jSONArray3);
                        // Items in state 2 add to the fragment's loadCount, which this code never
                        // resets, so repeated responses keep adding. Any state 1 item sets
                        // pendingOffset to 1.
                        int i4 = jSONObject.getInt("state");
                        rewardItem.setTypeFlags(i4);
                        if (i4 == 2)
                            rewardFragment.loadCount++;
                        if (pendingOffset == 0 && i4 == 1)
                            pendingOffset = 1;
                        arrayList2.add(rewardItem);
                    }
                    Collections.sort(arrayList2, new ItemOrderComparator());
                    // After sorting, the item at loadCount plus pendingOffset is selected when
                    // that index exists. For states 2, 2, 1, 0 with loadCount starting at 0, the
                    // index is 2 + 1 = 3, the fourth item. If all four were state 2, the index 4
                    // equals the length and nothing is selected.
                    int i4 = rewardFragment.loadCount;
                    if (pendingOffset != 0)
                        i4++;
                    if (i4 < jSONArray2.length())
                        ((RewardInfo) arrayList2.get(i4)).selected = true;
                    rewardFragment.requireActivity().runOnUiThread(new UiTaskRunnable(10, rewardFragment, arrayList2));
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            case 18:
                DalletraActivity dalletraActivity = (DalletraActivity) obj;
                try {
                    JSONObject jSONObject3 = new JSONObject(str);
                    ArrayList arrayList3 = new ArrayList();
                    ArrayList arrayList4 = new ArrayList();
                    // A missing task_new or task_daily key leaves its list empty. Both lists go to
                    // one TaskRunnable on the UI thread.
                    if (jSONObject3.has("task_new")) {
                        JSONArray jSONArray4 = jSONObject3.getJSONArray("task_new");
                        for (int i2 = 0; i2 < jSONArray4.length(); i2++)
                            arrayList3.add(dalletraActivity.parseBoon(jSONArray4.getJSONObject(i2)));
                    }
                    if (jSONObject3.has("task_daily")) {
                        JSONArray jSONArray5 = jSONObject3.getJSONArray("task_daily");
                        while (index < jSONArray5.length()) {
                            arrayList4.add(dalletraActivity.parseBoon(jSONArray5.getJSONObject(index)));
                            index++;
                        }
                    }
                    dalletraActivity.runOnUiThread(new TaskRunnable(dalletraActivity, arrayList3, arrayList4, 3));
                    return;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return;
                }
            case 19:
                InvitationActivity invitationActivity = (InvitationActivity) obj;
                try {
                    // Each record needs inviter and beinviter objects with user_name. Any failure
                    // is swallowed without a log.
                    JSONArray jSONArray6 = new JSONArray(str);
                    ArrayList arrayList5 = new ArrayList();
                    while (index < jSONArray6.length()) {
                        InviteRecord rewardRule = new InviteRecord();
                        JSONObject jSONObject4 = jSONArray6.getJSONObject(index);
                        rewardRule.inviterName = jSONObject4.getJSONObject("inviter").getString("user_name");
                        rewardRule.inviteeName = jSONObject4.getJSONObject("beinviter").getString("user_name");
                        ((ArrayList<InviteRecord>) arrayList5).add(rewardRule);
                        index++;
                    }
                    invitationActivity.runOnUiThread(new UiTaskRunnable(11, invitationActivity, arrayList5));
                    return;
                } catch (Exception e4) {
                    return;
                }
            case 20:
                InviteListFragment inviteListFragment = (InviteListFragment) obj;
                try {
                    JSONArray jSONArray7 = new JSONObject(str).getJSONArray("list");
                    int length = jSONArray7.length();
                    // An empty list posts TaskRunner 21 and stops, leaving noMoreData unchanged.
                    if (length == 0) {
                        inviteListFragment.requireActivity().runOnUiThread(new TaskRunner(inviteListFragment, 21));
                        return;
                    }
                    // Fewer than 20 entries marks the last page: 20 leaves noMoreData false, while
                    // 13 sets it true.
                    inviteListFragment.noMoreData = length < 20;
                    User singleton = User.getInstance();
                    ArrayList arrayList6 = new ArrayList();
                    int i2 = 0;
                    while (i2 < length) {
                        ConfigData inviteItem = new ConfigData();
                        JSONObject jSONObject5 = jSONArray7.getJSONObject(i2);
                        JSONObject jSONObject6 = jSONObject5.getJSONObject("beinviter");
                        jSONObject5.getString("id");
                        // The beinviter user_id, user_name and user_avatar go into nickname,
                        // avatarUrl and token in that order. create_date is optional.
                        inviteItem.nickname = jSONObject6.getString("user_id");
                        inviteItem.avatarUrl = jSONObject6.getString("user_name");
                        inviteItem.token = jSONObject6.getString("user_avatar");
                        if (jSONObject5.has("create_date"))
                            inviteItem.birthday = jSONObject5.getString("create_date");
                        int i3 = 0;
                        // enabled is set when the user_id appears in seenNoticeIds, and the scan
                        // stops at the first match.
                        while (i3 < singleton.seenNoticeIds.size()) {
                            if (((String) singleton.seenNoticeIds.get(i3)).equals(inviteItem.nickname)) {
                                inviteItem.enabled = true;
                                break;
                            }
                            i3++;
                        }
                        arrayList6.add(inviteItem);
                        i2++;
                    }
                    // The raw entry count goes along with the list to FragmentUpdateTask.
                    inviteListFragment.requireActivity().runOnUiThread(new FragmentUpdateTask(inviteListFragment, length, arrayList6, 0));
                    return;
                } catch (Exception e5) {
                    // Any parse failure posts a different runnable before logging.
                    inviteListFragment.requireActivity().runOnUiThread(new androidx.emoji2.text.m_2(inviteListFragment, 22));
                    e5.printStackTrace();
                    return;
                }
            case 21:
                UserDetailFragment userDetailFragment = (UserDetailFragment) obj;
                userDetailFragment.getClass();
                // The parse is given the fragment's current avatar.
                UserDetailData parseUserDetail = User.getInstance().parseUserDetail(str, userDetailFragment.userDetail.avatar, true);
                // Skips delivery when the parsed detail has no avatar url (city) or the fragment is
                // detached.
                if (parseUserDetail.city == null || userDetailFragment.getActivity() == null)
                    return;
                userDetailFragment.getActivity().runOnUiThread(new MultiTaskRunnable(15, userDetailFragment, parseUserDetail));
                return;
            case 22:
                MomentMenuCallback momentMenuCallback = (MomentMenuCallback) obj;
                // Only a non-null, non-empty reply triggers TaskRunner 24 on the adapter's
                // activity.
                if (str != null && str.length() > 0)
                    momentMenuCallback.adapter.activity.runOnUiThread(new TaskRunner(momentMenuCallback, 24));
                return;
            case 25:
                PasswordFragment passwordFragment = (PasswordFragment) obj;
                // Only the exact reply text true counts, and anything else does nothing.
                if (str.equals("true"))
                    passwordFragment.requireActivity().runOnUiThread(new TaskRunner(passwordFragment, 28));
                return;
            case 26:
                PhoneCompleteFragment phoneCompleteFragment = (PhoneCompleteFragment) obj;
                // Any non-empty reply is taken as a sent code and broadcast as
                // TAG_SMS_SEND_SUCCESS. An empty reply is ignored.
                if (str.length() > 0) {
                    androidx.fragment.app.m_2.D(phoneCompleteFragment.getString(R.string.send_code_success));
                    EventBusHelper.post(new EventMessage("TAG_SMS_SEND_SUCCESS"));
                    return;
                }
                return;
            case 27:
                PriceEvent priceItemEntry = (PriceEvent) obj;
                try {
                    JSONObject jSONObject7 = new JSONObject(str);
                    // charmLevel is read first because every parseOptions call below takes it. If
                    // user_charmlv is absent, the entry keeps its previous level.
                    if (jSONObject7.has("user_charmlv"))
                        priceItemEntry.charmLevel = jSONObject7.getJSONObject("user_charmlv").getInt("level");
                    if (jSONObject7.has("im-words")) {
                        JSONObject jSONObject8 = jSONObject7.getJSONObject("im-words");
                        // Each channel section is optional. A setup of 1 means enabled, and any
                        // other value means disabled.
                        priceItemEntry.wordEnabled = jSONObject8.getInt("setup") == 1;
                        priceItemEntry.wordPrice = jSONObject8.getInt("price");
                        priceItemEntry.wordOptions =PriceSetFragment.parseOptions(jSONObject8.getJSONArray("select"), priceItemEntry.charmLevel);
                    }
                    if (jSONObject7.has("im-audio")) {
                        JSONObject jSONObject9 = jSONObject7.getJSONObject("im-audio");
                        priceItemEntry.audioEnabled = jSONObject9.getInt("setup") == 1;
                        priceItemEntry.audioPrice = jSONObject9.getInt("price");
                        priceItemEntry.audioOptions =PriceSetFragment.parseOptions(jSONObject9.getJSONArray("select"), priceItemEntry.charmLevel);
                    }
                    if (jSONObject7.has("im-video")) {
                        JSONObject jSONObject10 = jSONObject7.getJSONObject("im-video");
                        priceItemEntry.videoEnabled = jSONObject10.getInt("setup") == 1;
                        priceItemEntry.videoPrice = jSONObject10.getInt("price");
                        priceItemEntry.videoOptions =PriceSetFragment.parseOptions(jSONObject10.getJSONArray("select"), priceItemEntry.charmLevel);
                    }
                    // The entry is posted even when only some sections were present. An exception
                    // anywhere posts nothing.
                    EventBusHelper.post(priceItemEntry);
                    return;
                } catch (Exception e6) {
                    return;
                }
            default:
                EditAudioFragment editAudioFragment = (EditAudioFragment) obj;
                try {
                    JSONObject jSONObject11 = new JSONObject(str);
                    // Only a reply with a content key forwards that text to DispatchTask 19.
                    if (jSONObject11.has("content")) {
                        String string = jSONObject11.getString("content");
                        editAudioFragment.requireActivity().runOnUiThread(new DispatchTask(19, editAudioFragment, string));
                        return;
                    }
                    return;
                } catch (Exception e7) {
                    e7.printStackTrace();
                    return;
                }
        }
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.type;
        Object obj2 = this.target;
        switch (i) {
            // Type 0 forwards the value to the ObserverFragment hook. The default branch ignores
            // the value.
            case 0:
                ((ObserverFragment) obj2).onValueChanged(obj);
                return;
            default:

                FragmentActivity fragmentActivity = (FragmentActivity) obj2;
                FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
                // No dialog is shown once state is saved, where showNow would throw. None is shown
                // either when a MediaNeededDialog already sits under the tag, so repeated changes
                // show just one.
                if (supportFragmentManager == null || supportFragmentManager.isStateSaved())
                    return;
                Fragment fragment = supportFragmentManager.findFragmentByTag("DialogNeedMedia");
                if (fragment instanceof MediaNeededDialog)
                    return;

                MediaNeededDialog mediaNeededDialog = new MediaNeededDialog();
                mediaNeededDialog.showNow(supportFragmentManager, "DialogNeedMedia");
                return;
        }
    }

    /**
     * The balances are reloaded: the same step as onRefresh for the kind.
     */
    @Override
    public void onDone() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        int type = this.type;
        Object object = this.target;
        switch (type) {
            case 23:
                RepayRechargeDialog constants = (RepayRechargeDialog) object;
                int i = RepayRechargeDialog.DEFAULT_VALUE;
                constants.getClass();
                // Type 23 defers TaskRunner 26 to the main thread.
                new Handler(Looper.getMainLooper()).post(new TaskRunner(constants, 26));
                return;
            default:
                EarnsDetailFragment fragment = (EarnsDetailFragment) object;
                // Paging restarts at page 1, with the pending flag cleared and refreshing set,
                // before loadData is called.
                fragment.page = 1;
                fragment.hasPendingLoad = false;
                fragment.isRefreshing = true;
                fragment.loadData(); // Proceed to load data
                // The spinner stops as soon as loadData returns.
                fragment.refreshLayout.setRefreshing(false);
        }
    }
}
