/*
 * Serves as one shared callback object for many unrelated listener interfaces. Each instance holds
 * a target object and an integer kind, and every callback casts target to the type that callback
 * expects. Methods that serve several screens switch on kind to pick a branch, while
 * single-purpose methods ignore kind altogether, so the creator must pair each kind with a
 * matching target or the cast throws ClassCastException. The response handlers in onResult4 parse
 * JSON and hand the built lists to their owner through runOnUiThread, or post them on the event
 * bus, instead of setting views inline.
 */
package app.callback;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.faceunity.nama.checkbox.CheckGroup;
import com.faceunity.nama.ui.FaceUnityView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.belneza.sunshine.HomeTabsActivity;
import com.belneza.sunshine.SLEntranceActivity;
import com.belneza.sunshine.entrance.LoginGenderActivity;
import com.belneza.sunshine.message.MessageIntimateFragment;
import com.belneza.sunshine.message.model.MessageListItem;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.square.ReportActivity;
import com.belneza.sunshine.user.CertifyDetailActivity;
import com.belneza.sunshine.user.dalletra.DalletraActivity;
import com.belneza.sunshine.user.invitation.InvitationActivity;
import com.belneza.sunshine.user.model.UserDetailData;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;

import app.adapters.CursorHelper;
import app.call.BeautyCallFragment;
import app.call.CallAudioFragment;
import app.call2.Downloader;
import app.callback2.ResultCallback;
import app.chat.ChatMessageAdapter;
import app.chat3.ChatStreamOps;
import app.click.EntranceDialogTask;
import app.click.EntranceTask;
import app.destiny.DestinyFragment;
import app.destiny.NearbyFragment;
import app.dialog3.UserEditProgressDialog;
import app.dialog5.SignInDialog;
import app.data.AccountInfo;
import app.dispatch.DispatchTask;
import app.entrance.UserStandardFragment;
import app.invite2.InvitationProfitFragment;
import app.invite2.InviteFilteredListFragment;
import app.login.LoginHelper;
import app.media.MediaPicker;
import app.message.ConversationListFragment;
import app.message.UserNameCallback;
import app.model.TagResult;
import app.model3.ConfigData;
import app.model3.TicketInfo;
import app.permission.dialog.PermissionHelper;
import app.profile.DynamicFeedFragment;
import app.reward.RewardInfo;
import app.social.TargetMoreSettingsFragment;
import app.task.TaskRunner;
import app.task2.DalletraAdapter;
import app.task5.DataCallback;
import app.textinput.InputDialog;
import app.ui.GreetHelper;
import app.ui.binding.HomePageBinding;
import app.base2.ActionRunnable;
import app.user.adapter.UserTinyCheckAdapter;
import app.user.info.RewardFormatter;
import app.user.info.UiUpdateTask;
import app.user.info.UserUtils;
import app.match.AudioMatchFragment;
import app.util2.AppUtils;
import chat.EasyHelloGuide;
import util.EventBusHelper;
import app.dialog2.EasyHelloDialog;
import androidx.viewbinding.ViewBinding;
import app.common.MainThreadRunnable;
import app.entrance.ItemOrderComparator;
import app.task4.CompleteListener;
import app.task4.Task;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeMap;
import java.util.concurrent.ScheduledFuture;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ListenerAdapter implements CheckGroup.b_2, CursorHelper.EventDaoListener, OnSuccessListener, CompleteListener, UserUtils.UserDetailListener, Downloader.ResultCallback, ResultCallback, FaceUnityView.a_2, PermissionHelper.PermissionCallback, GreetHelper.BoolResultCallback, MediaPicker.PathCallback, EasyHelloGuide.GuideDismissListener, InputDialog.InputCallback, WbCloudFaceVerifyResultListener, UserTinyCheckAdapter.TinyCheckCallback, DalletraAdapter.DalletraItemCallback, Observer {
    /**
     * Selects the branch in the switch-based callbacks. The values tested are 7, 8, 10, 11, 14,
     * 15, 20, 22 and 25 to 28, and any value a method does not test falls to that method's default
     * branch.
     */
    public final int kind;
    /**
     * The object every callback acts on. Its runtime type must match what the callback invoked,
     * and for switching callbacks what kind selects.
     */
    public final Object target;

    public ListenerAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDetailLoaded(UserDetailData user) {
        ((HomeTabsActivity) this.target).photoDialog.postValue(user);
    }

    /**
     * Treats target as the event-log store and the argument as an open database. It first deletes
     * every dropped-event row and then writes the store clock's current reading into the global
     * state row as the last upload time. It always returns null.
     */
    @Override
    public final Object apply(Object obj) {
        CursorHelper cursorHelper = (CursorHelper) this.target;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        // getClass is called only so that a null helper throws NullPointerException here, before
        // any SQL runs.
        cursorHelper.getClass();
        database.compileStatement("DELETE FROM log_event_dropped").execute();
        // The clock value is concatenated straight into the SQL text as a number, so a reading of
        // 12345 produces SET last_metrics_upload_ms=12345.
        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + cursorHelper.clock.getTime()).execute();
        return null;
    }

    /**
     * Kind 10 re-runs the nearby screen's location permission check once access is granted. Any
     * other kind treats target as the report screen and opens the image picker. A denial does
     * nothing in either branch.
     */
    @Override
    public final void onComplete(boolean granted) {
        NearbyFragment nearbyFragment;
        ReportActivity reportActivity;
        switch (this.kind) {
            case 10:
                nearbyFragment = (NearbyFragment) this.target;
                if (granted) {
                    nearbyFragment.checkLocationPermission(true);
                    return;
                } else {
                    return;
                }
            default:
                reportActivity = (ReportActivity) this.target;
                if (granted) {
                    // Requests at most 3 minus the images already attached. For example, with 1
                    // image attached the picker may return up to 2.
                    MediaPicker.pickImages(reportActivity, 3 - reportActivity.imagePaths.size(), new com.belneza.sunshine.square.ImagePickCallback(reportActivity));
                    return;
                }
                return;
        }
    }

    public final void onConfirm() {
    }

    @Override
    public final void onDismiss() {
        ((EasyHelloDialog) this.target).openEditPage();
    }

    /**
     * Kind 11 drives the destiny screen's free label, and any other kind treats target as a chat
     * message view holder. Neither branch reads the changed flag.
     */
    @Override
    public final void onResult2(boolean enabled, boolean changed) {
        switch (this.kind) {
            case 11:
                DestinyFragment destinyFragment = (DestinyFragment) this.target;
                // The free-chat label shows only when this
                // status is enabled and the current user also has free chat enabled.
                destinyFragment.freeText.setVisibility((!enabled || !User.getInstance().freeChatEnabled) ? View.GONE : View.VISIBLE);
                return;
            default:
                ChatMessageAdapter.MessageViewHolder messageViewHolder = (ChatMessageAdapter.MessageViewHolder) this.target;
                // A holder without this view has nothing to toggle, so the callback returns before
                // touching it.
                if (messageViewHolder.cancelLimitVideoCallFree == null) {
                    return;
                }
                // The update is skipped when the item view reports no context.
                if (messageViewHolder.itemView.getContext() != null) {
                    messageViewHolder.cancelLimitVideoCallFree.setVisibility(enabled ? View.VISIBLE : View.GONE);
                    return;
                }
                return;
        }
    }

    /**
     * Treats target as the gender and login screen. An empty path counts as a failed pick: a fixed
     * error string goes to m_2.F and the avatar is left unchanged.
     */
    @Override
    public final void onPicked(String path) {
        LoginGenderActivity loginGenderActivity = (LoginGenderActivity) this.target;
        if (path.length() == 0) {
            androidx.fragment.app.m_2.F("头像更新异常，请咨询客服人员");
            return;
        }
        // avatarChanged is set before setAvatar runs, so the flag stays true even when setAvatar
        // throws and the exception is swallowed below.
        try {
            loginGenderActivity.avatarChanged = true;
            loginGenderActivity.setAvatar(path);
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onSwitchChanged(boolean checked) {
        ((BeautyCallFragment) this.target).switchChecked = checked;
    }

    /**
     * When the task completes, the scheduled future held as target is cancelled with
     * mayInterruptIfRunning false. A run that is already executing is therefore allowed to finish.
     */
    @Override
    public final void onComplete(Task result) {
        ((ScheduledFuture) this.target).cancel(false);
    }

    /**
     * Increments a check-in counter and writes the new count into a streak label. Kind 22 uses the
     * fragment's loadCount and binding, and any other kind uses the activity's pageIndex and
     * descText. For example, a loadCount of 4 becomes 5, and the label then shows 5.
     */
    public final void updateStreakDays() {
        int days;
        switch (this.kind) {
            case 22:
                UserStandardFragment userStandardFragment = (UserStandardFragment) this.target;
                days = userStandardFragment.loadCount + 1;
                userStandardFragment.loadCount = days;
                ViewBinding layoutBinding = userStandardFragment.binding;
                // When binding is null the counter still advances, but no label is updated.
                if (layoutBinding != null) {
                    ((HomePageBinding) layoutBinding).labelOne.setText(String.format("已连续签到：%s天", Integer.valueOf(days)));
                    return;
                }
                return;
            default:
                DalletraActivity dalletraActivity = (DalletraActivity) this.target;
                days = dalletraActivity.pageIndex + 1;
                dalletraActivity.pageIndex = days;
                dalletraActivity.descText.setText(String.format("你已连续签到%s天", Integer.valueOf(days)));
                return;
        }
    }

    /**
     * Builds a sorted request map keyed by the friend's id and adds notes only when they are
     * non-empty. The same flag picks the endpoint: null or empty notes cancel the remark, and any
     * other text sets it. UserNameCallback receives the flag and the text so it can apply the
     * outcome.
     */
    @Override
    public final void onConfirm(String notes) {
        TargetMoreSettingsFragment targetMoreSettingsFragment = (TargetMoreSettingsFragment) this.target;
        TreeMap treeMap = new TreeMap();
        treeMap.put("friend_user_id", targetMoreSettingsFragment.targetUser.userId);
        // XOR with true negates isEmpty, so both null and "" give false.
        boolean hasNotes = true ^ TextUtils.isEmpty(notes);
        if (hasNotes) {
            treeMap.put("notes", notes);
        }
        Downloader.postAsync(hasNotes ? "friend/set-notes" : "friend/cancel-notes", treeMap, new UserNameCallback(targetMoreSettingsFragment, hasNotes, notes));
    }

    /**
     * Kind 8 only redraws the call screen's blur view. Any other kind treats target as the audio
     * match screen, sends stream operation 10 for an open chat id, clears that id so a repeated
     * callback sends nothing, and then resets matching. The code and data arguments are not read.
     */
    @Override
    public final void onResult3(int code, Object data) {
        AudioMatchFragment audioMatchFragment;
        switch (this.kind) {
            case 8:
                ((CallAudioFragment) this.target).blurView.postInvalidate();
                return;
            default:
                audioMatchFragment = (AudioMatchFragment) this.target;
                String chatId = audioMatchFragment.chatId;
                if (chatId != null) {
                    ChatStreamOps.sendStreamOperate(10, chatId);
                    audioMatchFragment.chatId = null;
                }
                break;
        }
        // Reached only from the default branch, because kind 8 returns before the switch ends.
        audioMatchFragment.resetMatch();
    }

    /**
     * Parses a server response string for whichever screen kind selects. Each branch catches its
     * own parse and cast errors. Some branches then schedule a failure task on the UI thread,
     * while others return silently.
     */
    @Override
    public final void onResult4(String response) {
        switch (this.kind) {
            case 7:
                SLEntranceActivity entranceActivity = (SLEntranceActivity) this.target;
                try {
                    LoginHelper loginHelper = entranceActivity.authHelper;
                    JSONObject json = new JSONObject(response);
                    loginHelper.getClass();
                    // A true result runs the success entrance task and false runs the dialog task.
                    // A response that is not valid JSON lands in the catch and runs TaskRunner
                    // with code 2 instead.
                    if (LoginHelper.handleLoginResponse(json)) {
                        entranceActivity.runOnUiThread(new EntranceTask(entranceActivity, 0));
                        return;
                    } else {
                        entranceActivity.runOnUiThread(new EntranceDialogTask(entranceActivity, 0));
                        return;
                    }
                } catch (Exception e) {
                    entranceActivity.runOnUiThread(new TaskRunner(entranceActivity, 2));
                    return;
                }
            case 14:
                MessageIntimateFragment intimateFragment = (MessageIntimateFragment) this.target;
                // Returns before parsing when the fragment has no activity, because every later
                // step needs one.
                if (intimateFragment.getActivity() == null) {
                    return;
                }
                try {
                    JSONArray array = new JSONArray(response);
                    int length = array.length();
                    // An empty array runs empty-state action 7 and posts no TagResult.
                    if (length == 0) {
                        intimateFragment.requireActivity().runOnUiThread(new ActionRunnable(intimateFragment, 7));
                        return;
                    }
                    // A page shorter than 20 rows, for example 12, sets listError true. A full
                    // page of 20 or more clears it.
                    if (length < 20) {
                        intimateFragment.listError = true;
                    } else {
                        intimateFragment.listError = false;
                    }
                    ArrayList list = new ArrayList();
                    for (int i = 0; i < length; i++) {
                        AccountInfo accountInfo = new AccountInfo();
                        JSONObject item = array.getJSONObject(i);
                        accountInfo.userId = item.getString("friend_user_id");
                        accountInfo.userName = item.getString("user_name");
                        // The vip id, identity and real name are read through optValue, while
                        // every other field uses getString, which throws when the key is missing
                        // and aborts the whole page.
                        accountInfo.vipId = (String) EventBusHelper.optValue(item, "user_vipid");
                        // Gender code "1" means male, and any other value means not male.
                        accountInfo.male = item.getString("user_gender").equals("1");
                        String birthday = item.getString("user_birthday");
                        User.getInstance();
                        accountInfo.age = User.calculateAge(birthday);
                        accountInfo.avatar = item.getString("user_avatar");
                        accountInfo.online = "1".equals(item.getString("user_apponline"));
                        String identity = (String) EventBusHelper.optValue(item, "user_identity");
                        String realName = (String) EventBusHelper.optValue(item, "user_realname");
                        accountInfo.degree = item.getString("degree");
                        String signature = item.getString("user_signature");
                        // An empty signature is replaced with a fixed placeholder text before it
                        // is stored.
                        if (signature.length() <= 0) {
                            signature = "Ta还未编辑过签名。";
                        }
                        accountInfo.signature = signature;
                        accountInfo.top = EventBusHelper.optInt(item, "is_top") == 1;
                        list.add(accountInfo);
                    }
                    // The result carries the list plus the raw row count. On any parse error an
                    // empty TagResult is posted instead, so subscribers still receive a reply.
                    EventBusHelper.post(new TagResult(list, length));
                    return;
                } catch (Exception e) {
                    EventBusHelper.post(new TagResult());
                    return;
                }
            case 15:
                ConversationListFragment conversationListFragment = (ConversationListFragment) this.target;
                try {
                    JSONArray array = new JSONArray(response);
                    ArrayList list = new ArrayList();
                    for (int i = 0; i < array.length(); i++) {
                        MessageListItem messageListItem = new MessageListItem();
                        JSONObject item = array.getJSONObject(i);
                        messageListItem.role = item.getString("user_id");
                        messageListItem.avatarUrl = item.getString("user_name");
                        // user_vipid is optional, and conversationId stays null when it is absent.
                        messageListItem.conversationId = item.has("user_vipid") ? item.getString("user_vipid") : null;
                        messageListItem.isRecalled = item.getInt("user_apponline") == 1;
                        String relation = item.getString("is_relation");
                        messageListItem.extra = relation;
                        messageListItem.isRead = "1".equals(relation);
                        // user_intimate may hold a non-object such as JSON null, and then sourceId
                        // and isFlagged keep their defaults. Otherwise a degree of "0" leaves the
                        // item unflagged and any other degree flags it.
                        Object intimate = item.get("user_intimate");
                        if (intimate instanceof JSONObject) {
                            String degree = ((JSONObject) intimate).getString("degree");
                            messageListItem.sourceId = degree;
                            messageListItem.isFlagged = !"0".equals(degree);
                        }
                        messageListItem.parseCreateTime(item.getString("last_dynamic"));
                        list.add(messageListItem);
                    }
                    // The list is delivered only while the fragment is attached. Parse failures
                    // are dropped without notice.
                    if (conversationListFragment.getActivity() != null) {
                        conversationListFragment.requireActivity().runOnUiThread(new DispatchTask(6, conversationListFragment, list));
                        return;
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            case 20:
                SignInDialog signInDialog = (SignInDialog) this.target;
                try {
                    JSONArray array = new JSONArray(response);
                    ArrayList list = new ArrayList();
                    int length = array.length();
                    boolean hasSignable = false;
                    for (int i = 0; i < length; i++) {
                        RewardInfo rewardInfo = new RewardInfo();
                        JSONObject item = array.getJSONObject(i);
                        rewardInfo.type = item.getInt("day");
                        JSONArray rewards = item.getJSONArray("reward");
                        // More than one reward shows a bundle label with the multi icon. Otherwise
                        // the single reward's val becomes the text, and its client_type, when
                        // present, picks the icon. An empty reward array throws at
                        // getJSONObject(0) and abandons the whole dialog update.
                        if (rewards.length() > 1) {
                            rewardInfo.desc = "大礼包";
                            rewardInfo.iconRes = RewardInfo.getIconForType("multi");
                        } else {
                            JSONObject reward = rewards.getJSONObject(0);
                            rewardInfo.desc = reward.getString("val");
                            if (reward.has("client_type")) {
                                rewardInfo.iconRes = RewardInfo.getIconForType(reward.getString("client_type"));
                            }
                        }
                        rewardInfo.title = RewardFormatter.formatTitle(rewards, signInDialog.signedToday);
                        int state = item.getInt("state");
                        rewardInfo.setTypeFlags(state);
                        // selectedDay adds one for each state-2 day on top of the dialog's
                        // existing value. hasSignable becomes true once any day has state 1.
                        if (state == 2) {
                            signInDialog.selectedDay++;
                        }
                        if (!hasSignable && state == 1) {
                            hasSignable = true;
                        }
                        list.add(rewardInfo);
                    }
                    Collections.sort(list, new ItemOrderComparator());
                    // The highlighted index is the state-2 count plus one if a state-1 day exists.
                    // Starting selectedDay at 0, 3 claimed days and a signable day give index 4.
                    // With all 7 of 7 days claimed, index 7 is out of range and nothing is
                    // highlighted.
                    int currentIndex = signInDialog.selectedDay + (hasSignable ? 1 : 0);
                    if (currentIndex < length) {
                        ((RewardInfo) list.get(currentIndex)).selected = true;
                    }
                    if (signInDialog.getActivity() != null) {
                        signInDialog.getActivity().runOnUiThread(new DispatchTask(15, signInDialog, list));
                        return;
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            case 25:
                UserUtils.UserCenterListener userCenterListener = (UserUtils.UserCenterListener) this.target;
                try {
                    JSONObject json = new JSONObject(response);
                    // Writes the user-center fields into the shared User singleton. Required keys
                    // use getString, and a missing one jumps to onResult(false), leaving any
                    // fields assigned before it updated. Optional keys fall back to null, or to
                    // "0" for the gift count.
                    User user = User.getInstance();
                    user.identity = json.getString("user_identity");
                    user.realName = json.getString("user_realname");
                    user.isPhoneAuth = json.getString("user_realname").equals("2");
                    user.hometown = json.getString("user_apponline");
                    user.followerCount = json.getString("follow_num");
                    user.fansCount = json.getString("fans_num");
                    user.likeCount = json.getString("browse_unread_num");
                    user.extraText = json.has("browse_last_avatar") ? json.getString("browse_last_avatar") : null;
                    user.giftCount = json.has("user_intimate_num") ? json.getString("user_intimate_num") : "0";
                    user.redPacketFlag = json.has("red_packet_flag") ? json.getString("red_packet_flag") : null;
                    user.inviteFlag = json.has("invite_flag") ? json.getString("invite_flag") : null;
                    user.vipId = json.has("user_vipid") ? json.getString("user_vipid") : null;
                    if (json.has("user_last_earn")) {
                        Object lastEarn = json.get("user_last_earn");
                        // user_last_earn applies only when it is an object. Any other value leaves
                        // visitCount and coinCount as they were.
                        if (lastEarn instanceof JSONObject) {
                            user.visitCount = ((JSONObject) lastEarn).has("money_type") ? ((JSONObject) lastEarn).getString("money_type") : null;
                            user.coinCount = ((JSONObject) lastEarn).has("money_num") ? ((JSONObject) lastEarn).getString("money_num") : null;
                        }
                    }
                    user.inviteCode = json.getString("user_phone");
                    user.wechatBound = "2".equals(json.getString("bind_wechat"));
                    user.qqBound = "2".equals(json.getString("bind_qq"));
                    user.pushState = json.getString("invite_user_id");
                    // The wealth and charm levels are each set only when their object is present,
                    // and each needs level, now_exp and next_exp.
                    if (json.has("user_wealthlv")) {
                        JSONObject wealth = json.getJSONObject("user_wealthlv");
                        user.wealthLevel = wealth.getInt("level");
                        user.wealthNowExp = wealth.getInt("now_exp");
                        user.wealthNextExp = wealth.getInt("next_exp");
                    }
                    if (json.has("user_charmlv")) {
                        JSONObject charm = json.getJSONObject("user_charmlv");
                        user.charmLevel = charm.getInt("level");
                        user.charmNowExp = charm.getInt("now_exp");
                        user.charmNextExp = charm.getInt("next_exp");
                    }
                    if (json.has("hide_share_index")) {
                        user.isVipHidden = json.getInt("hide_share_index") == 1;
                    }
                    // A null listener means the singleton is still updated but nobody is told.
                    if (userCenterListener != null) {
                        userCenterListener.onResult(true);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    if (userCenterListener != null) {
                        userCenterListener.onResult(false);
                        return;
                    }
                    return;
                }
            case 26:
                InvitationActivity invitationActivity = (InvitationActivity) this.target;
                try {
                    JSONArray array = new JSONArray(response);
                    ArrayList list = new ArrayList();
                    int index = 0;
                    while (index < array.length()) {
                        TicketInfo ticketInfo = new TicketInfo();
                        JSONObject item = array.getJSONObject(index);
                        ticketInfo.title = item.getString("user_avatar");
                        ticketInfo.description = item.getString("user_name");
                        ticketInfo.count = item.getInt("inc_money");
                        // index is incremented before it is stored, so status holds the 1-based
                        // rank: the first row gets 1 and the third row gets 3.
                        index++;
                        ticketInfo.status = index;
                        list.add(ticketInfo);
                    }
                    invitationActivity.runOnUiThread(new MainThreadRunnable(10, invitationActivity, list));
                    return;
                } catch (Exception e) {
                    return;
                }
            case 27:
                InvitationProfitFragment invitationProfitFragment = (InvitationProfitFragment) this.target;
                try {
                    JSONObject json = new JSONObject(response);
                    // All six figures must be present. A missing key, or a detached fragment
                    // making requireActivity throw, is caught before anything is posted, and
                    // nothing is shown.
                    invitationProfitFragment.requireActivity().runOnUiThread(new ProfitUiTask(invitationProfitFragment, json.getString("user_coin"), json.getString("withdraw_coin"), json.getString("invite_total_person"), json.getString("invite_today_person"), json.getString("today_inc_coin"), json.getString("yesterday_inc_coin")));
                    return;
                } catch (Exception e) {
                    return;
                }
            case 28:
                InviteFilteredListFragment inviteFilteredListFragment = (InviteFilteredListFragment) this.target;
                try {
                    JSONArray array = new JSONObject(response).getJSONArray("list");
                    int length = array.length();
                    // An empty list runs empty-state action 18. Fewer than 20 rows sets
                    // noMoreData, and 20 or more clears it.
                    if (length == 0) {
                        inviteFilteredListFragment.requireActivity().runOnUiThread(new ActionRunnable(inviteFilteredListFragment, 18));
                        return;
                    }
                    if (length < 20) {
                        inviteFilteredListFragment.noMoreData = true;
                    } else {
                        inviteFilteredListFragment.noMoreData = false;
                    }
                    ArrayList list = new ArrayList();
                    for (int i = 0; i < length; i++) {
                        ConfigData configData = new ConfigData();
                        JSONObject item = array.getJSONObject(i);
                        JSONObject invitee = item.getJSONObject("beinviter");
                        item.getString("id");
                        configData.nickname = invitee.getString("user_id");
                        configData.avatarUrl = invitee.getString("user_name");
                        configData.token = invitee.getString("user_avatar");
                        configData.phone = item.getString("inc_coin");
                        list.add(configData);
                    }
                    inviteFilteredListFragment.requireActivity().runOnUiThread(new UiUpdateTask(inviteFilteredListFragment, list, length, 1));
                    return;
                } catch (Exception e) {
                    // On failure, TaskRunner with code 20 runs only if an activity is still
                    // attached, and the stack trace is printed either way.
                    FragmentActivity activity = inviteFilteredListFragment.getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new TaskRunner(inviteFilteredListFragment, 20));
                    }
                    e.printStackTrace();
                    return;
                }
            default:
                DynamicFeedFragment dynamicFeedFragment = (DynamicFeedFragment) this.target;
                try {
                    JSONArray array = new JSONArray(response);
                    int length = array.length();
                    if (length == 0) {
                        dynamicFeedFragment.requireActivity().runOnUiThread(new ActionRunnable(dynamicFeedFragment, 21));
                        return;
                    }
                    // Compares against the fragment's own pageSize. For example, 7 rows with a
                    // pageSize of 10 sets noMoreData true.
                    dynamicFeedFragment.noMoreData = length < dynamicFeedFragment.pageSize;
                    ArrayList list = new ArrayList();
                    for (int i = 0; i < length; i++) {
                        list.add(AppUtils.parseMoment(array.getJSONObject(i)));
                    }
                    dynamicFeedFragment.requireActivity().runOnUiThread(new UiUpdateTask(dynamicFeedFragment, list, length, 2));
                    return;
                } catch (Exception e) {
                    FragmentActivity activity = dynamicFeedFragment.getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new TaskRunner(dynamicFeedFragment, 25));
                    }
                    e.printStackTrace();
                    return;
                }
        }
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onChanged(Object value) {
        FragmentActivity activity = (FragmentActivity) this.target;
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        if (supportFragmentManager == null) {
            return;
        }
        // showNow throws once the manager's state is saved, so the dialog is not attempted after
        // that point.
        if (supportFragmentManager.isStateSaved()) {
            return;
        }
        Fragment fragment = supportFragmentManager.findFragmentByTag("DialogUserEditProgress4Click");
        // Only show the dialog when it is not already attached
        if (!(fragment instanceof UserEditProgressDialog)) {
            new UserEditProgressDialog().showNow(supportFragmentManager, "DialogUserEditProgress4Click");
        }
    }

    /**
     * A null result and a failed match each pass their own message to m_2. Only a success submits
     * the avatar url and the verify token to the real-person audit endpoint.
     */
    @Override
    public final void onFinish(WbFaceVerifyResult verifyResult) {
        CertifyDetailActivity certifyDetailActivity = (CertifyDetailActivity) this.target;
        if (verifyResult != null) {
            if (verifyResult.isSuccess()) {
                TreeMap treeMap = new TreeMap();
                treeMap.put("user_avatar", certifyDetailActivity.avatarUrl);
                treeMap.put("order_no", certifyDetailActivity.verifyToken);
                Downloader.postAsync("user-audit/real-person", treeMap, new DataCallback(5, certifyDetailActivity, certifyDetailActivity));
            } else {
                androidx.fragment.app.m_2.H("活体与头像非同一人，请重新上传头像!");
            }
        } else {
            androidx.fragment.app.m_2.F("认证异常，请联系客服人员");
        }
        // Whatever the outcome, the SDK instance is released and isRequesting is cleared, so
        // another verification can start.
        WbCloudFaceVerifySdk.getInstance().release();
        certifyDetailActivity.isRequesting = false;
    }

    /**
     * Treats target as the messaging instance and the success value as the e0_2 object. It returns
     * when e() is false, and otherwise calls h(0L) only when h.a() is non-null and g, read under
     * that object's lock, is false.
     */
    @Override
    public final void onSuccess(Object obj) {
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
        com.google.firebase.messaging.e0_2 subscriber = (com.google.firebase.messaging.e0_2) obj;
        if (!firebaseMessaging.e()) {
            return;
        }
        if (subscriber.h.a() != null) {
            boolean scheduled;
            synchronized (subscriber) {
                scheduled = subscriber.g;
            }
            if (!scheduled) {
                subscriber.h(0L);
            }
        }
    }
}
