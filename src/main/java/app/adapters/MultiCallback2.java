/*
 * Routes many unrelated callback interfaces through one object: the constructor fixes a kind
 * number and a target, and each callback method casts the target to the type it expects and acts
 * on it. The string-result, refresh, cancel and date handlers branch on kind, while the other
 * callbacks ignore kind and assume a single target type. Most string-result branches parse the
 * response where the callback arrives, then hand the built list or flag to the UI thread through
 * runOnUiThread or a main-looper Handler. A kind paired with the wrong target type fails with a
 * ClassCastException when the callback fires, so whoever creates the object must match the two.
 */
package app.adapters;

import android.app.Activity;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.account.ForgetPasswordFragment;
import app.base.BaseActivity;
import app.dalletra.ItemOrderComparator;
import app.call2.ApiClient;
import app.call2.CallController;
import app.call2.Downloader;
import app.call2.ThreadPoolManager;
import app.callback.ListenerAdapter;
import app.destiny.NearbyFragment;
import app.dialog2.CallTypeDialog;
import app.dialog2.CoinEmptyDialog;
import app.dialog3.PasswordDialog;
import app.dispatch.DispatchTask;
import app.entrance.FaceVerifyStarter;
import app.evaluate.CommonUtils;
import app.greet.AddImageAudioFragment;
import app.base2.MultiTaskRunnable;
import app.holder.TextFields;
import app.listener.ProgressListener;
import app.media.MediaPicker;
import app.message.MessageListFragment;
import app.permission.dialog.PermissionHelper;
import app.profile2.ActionRunnable;
import app.profile2.FansListFragment;
import app.profile2.FollowListFragment;
import app.profile2.VisitorListFragment;
import app.reward.RewardInfo;
import app.schedule.UiTaskRunnable;
import app.social.TargetMoreSettingsFragment;
import app.social.TopicListFragment;
import app.ui.GreetHelper;
import app.user.info.RewardFormatter;
import app.user.info.UserUtils;

import adapter.PayListAdapter;
import dynamic.SquareAllFragment;
import dynamic.SquareFollowFragment;
import app.common.MainThreadRunnable;
import app.event.EventMessage;
import util.EventBusHelper;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import we.AppVersionChecker;
import app.recharge.GoldOption;

import com.belneza.sunshine.call.CallMainActivity;
import com.belneza.sunshine.destiny.search.UserSearchActivity;
import com.belneza.sunshine.entrance.LoginGenderActivity;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.user.CertifyDetailActivity;
import com.belneza.sunshine.user.CertifyIDActivity;
import com.belneza.sunshine.user.UserEditActivity;
import com.belneza.sunshine.user.dalletra.DalletraActivity;
import com.belneza.sunshine.user.model.UserBannerData;
import com.belneza.sunshine.user.wallet.BillActivity;
import com.belneza.sunshine.videos.VideosPageActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shared callback whose behaviour is chosen by {@code kind}; {@code target} is the object it acts on.
 */
public final class MultiCallback2 implements CursorHelper.EventDaoListener, androidx.lifecycle.Observer, SwipeRefreshLayout.OnRefreshListener, Downloader.ResultCallback, PermissionHelper.PermissionCallback, GreetHelper.BoolResultCallback, PayListAdapter.PayListListener, MediaPicker.ResultCallback, MediaPicker.PathCallback, ProgressListener, PasswordDialog.PasswordListener {
    /**
     * Selects the branch inside the switch-based callbacks; a number not listed in a switch falls
     * to that switch's default branch, which therefore fixes the target type for all other kinds.
     */
    public final int kind;
    /**
     * The object every callback acts on; it is cast on each call, so its runtime type must match
     * what the chosen branch expects.
     */
    public final Object target;

    public MultiCallback2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Forwards every observed value to the target's onEvent, so any instance used as a lifecycle
     * Observer needs a BaseActivity target.
     */
    @Override
    public final void onChanged(Object value) {
        ((BaseActivity) this.target).onEvent(value);
    }

    /**
     * Ignores kind: the target must be a CoinEmptyDialog, which is told to update its price for
     * the chosen option.
     */
    @Override
    public final void onPayItemSelected(GoldOption goldOption) {
        CoinEmptyDialog coinEmptyDialog = (CoinEmptyDialog) this.target;
        int defaultValue = CoinEmptyDialog.DEFAULT;
        coinEmptyDialog.updatePrice(goldOption);
    }

    /**
     * Handles a raw string response; kinds 4, 5, 8, 10, 11, 15, 17, 19, 22, 23 and 26 have their
     * own branch, and every other kind uses the default branch, which expects an Activity.
     */
    @Override
    public final void onResult4(String response) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 4:
                // UI work is posted only when parseUserInfo accepts the response; a rejected
                // response changes nothing on screen.
                Activity activity = (androidx.appcompat.app.AppCompatActivity) target;
                if (UserUtils.parseUserInfo(response)) {
                    activity.runOnUiThread(new androidx.emoji2.text.l_2(activity, 5));
                }
                break;
            case 5:
                UserSearchActivity userSearchActivity = (UserSearchActivity) target;
                // Cleared before parsing, so a new search can start even when this response fails
                // to parse.
                userSearchActivity.searchInProgress = false;
                try {
                    // Expects an object with a list array, and each entry must carry all four
                    // keys, otherwise getString throws, the catch logs it and no list reaches the
                    // UI. The id goes to title, the name to actionText, the avatar to imageUrl and
                    // the number to subtitle.
                    JSONArray users = new JSONObject(response).getJSONArray("list");
                    ArrayList userList = new ArrayList();
                    for (int index = 0; index < users.length(); index++) {
                        TextFields textFields = new TextFields();
                        JSONObject user = users.getJSONObject(index);
                        textFields.title = user.getString("user_id");
                        textFields.actionText = user.getString("user_name");
                        textFields.imageUrl = user.getString("user_avatar");
                        textFields.subtitle = user.getString("user_number");
                        userList.add(textFields);
                    }
                    // Handed to the UI thread only after every entry parsed; an empty array still
                    // posts an empty list.
                    userSearchActivity.runOnUiThread(new UiTaskRunnable(4, userSearchActivity, userList));
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 8:
                MessageListFragment messageListFragment = (MessageListFragment) target;
                try {
                    // Here the response is a bare JSON array rather than an object; a missing key
                    // in any entry drops the whole batch silently, because the exception is
                    // ignored.
                    JSONArray banners = new JSONArray(response);
                    ArrayList bannerList = new ArrayList();
                    for (int index = 0; index < banners.length(); index++) {
                        UserBannerData userBannerData = new UserBannerData();
                        JSONObject banner = banners.getJSONObject(index);
                        userBannerData.id = banner.getString("id");
                        userBannerData.title = banner.getString("title");
                        userBannerData.imageUrl = banner.getString("cover");
                        userBannerData.appUrl = banner.getString("appurl");
                        bannerList.add(userBannerData);
                    }
                    // requireActivity throws if the fragment is detached, and that exception is
                    // swallowed by the same catch.
                    messageListFragment.requireActivity().runOnUiThread(new DispatchTask(7, messageListFragment, bannerList));
                    break;
                } catch (Exception ignored) {
                    break;
                }
            case 10:
                TopicListFragment topicListFragment = (TopicListFragment) target;
                // The response content is not read; the update is posted only while the fragment
                // has an activity, and a detached fragment skips it.
                Activity topicActivity = topicListFragment.getActivity();
                if (topicActivity != null) {
                    topicActivity.runOnUiThread(new androidx.emoji2.text.m_2(topicListFragment, 14));
                }
                break;
            case 11:
                TargetMoreSettingsFragment targetMoreSettingsFragment = (TargetMoreSettingsFragment) target;
                try {
                    // Only the exact string 1 in follow_flag posts the UI update; any other value
                    // does nothing, and a missing key or bad JSON is only logged.
                    if ("1".equals(new JSONObject(response).getString("follow_flag"))) {
                        targetMoreSettingsFragment.requireActivity().runOnUiThread(new androidx.emoji2.text.m_2(targetMoreSettingsFragment, 15));
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                break;
            default:
                // Same parse check as kind 4 but with a different runnable number; an exception
                // while posting is swallowed.
                Activity hostActivity = (Activity) target;
                if (UserUtils.parseUserInfo(response)) {
                    try {
                        hostActivity.runOnUiThread(new androidx.emoji2.text.l_2(hostActivity, 24));
                        break;
                    } catch (Exception ignored) {
                        break;
                    }
                }
                break;
            case 15:
                AppVersionChecker.UpdateCheckCallback updateCheckCallback = (AppVersionChecker.UpdateCheckCallback) target;
                try {
                    JSONObject config = new JSONObject(response);
                    // Sets the User singleton's isOnline flag when the string 2.56.0 appears in
                    // audit_version; a missing key leaves the flag untouched, and parse errors are
                    // only logged.
                    if (config.has("audit_version")) {
                        JSONArray auditVersions = config.getJSONArray("audit_version");
                        for (int index = 0; index < auditVersions.length(); index++) {
                            if ("2.56.0".equals(auditVersions.getString(index))) {
                                User.getInstance().isOnline = true;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Posted through a main-looper Handler after the try block, so the callback runs
                // even when the response could not be parsed.
                new Handler(Looper.getMainLooper()).post(new com.google.firebase.messaging.x_2(updateCheckCallback, 14));
                break;
            case 17:
                CertifyIDActivity certifyIDActivity = (CertifyIDActivity) target;
                try {
                    // All seven fields are required; if any is missing, face verification is not
                    // started and isSubmitting is reset so the user can submit again.
                    JSONObject certifyInfo = new JSONObject(response);
                    String userId = certifyInfo.getString("userid");
                    String nonce = certifyInfo.getString("nonce");
                    String sign = certifyInfo.getString("sign");
                    String appId = certifyInfo.getString("appid");
                    String faceId = certifyInfo.getString("faceId");
                    String orderNo = certifyInfo.getString("orderNo");
                    String apiVersion = certifyInfo.getString("apiVersion");
                    // The values reach FaceVerifyStarter in a different order from the one they
                    // were read in: faceId, orderNo, appId, apiVersion, nonce, userId, sign.
                    certifyIDActivity.runOnUiThread(new FaceVerifyStarter(certifyIDActivity, faceId, orderNo, appId, apiVersion, nonce, userId, sign));
                    break;
                } catch (Exception e) {
                    certifyIDActivity.isSubmitting = false;
                    e.printStackTrace();
                    break;
                }
            case 19:
                DalletraActivity dalletraActivity = (DalletraActivity) target;
                // The response supplies only the flag given to the title formatter; the day list
                // comes from a second request made synchronously here.
                boolean enabled = "true".equals(response);
                String signinConfig = ApiClient.getRequest("user-signin/signin-config");
                try {
                    JSONArray days = new JSONArray(signinConfig);
                    ArrayList rewardList = new ArrayList();
                    int length = days.length();
                    // Becomes 1 at the first day with state 1, so it adds at most one to the
                    // selected index.
                    int foundPending = 0;
                    for (int index = 0; index < length; index++) {
                        RewardInfo rewardInfo = new RewardInfo();
                        JSONObject dayInfo = days.getJSONObject(index);
                        rewardInfo.type = dayInfo.getInt("day");
                        JSONArray rewards = dayInfo.getJSONArray("reward");
                        // A day with more than one reward gets a fixed label and the multi icon; a
                        // single reward shows as a plus sign before its val, so val 50 gives +50.
                        // An empty reward array throws at getJSONObject(0) and aborts the whole
                        // list.
                        if (rewards.length() > 1) {
                            rewardInfo.desc = "大礼包";
                            rewardInfo.iconRes = RewardInfo.getIconForType("multi");
                        } else {
                            JSONObject reward = rewards.getJSONObject(0);
                            rewardInfo.desc = String.format("+%s", reward.getString("val"));
                            // Without client_type the icon keeps whatever default RewardInfo sets.
                            if (reward.has("client_type")) {
                                rewardInfo.iconRes = RewardInfo.getIconForType(reward.getString("client_type"));
                            }
                        }
                        // The title is built from the full reward array, together with the enabled
                        // flag taken from the first response.
                        rewardInfo.title = RewardFormatter.formatTitle(rewards, enabled);
                        int state = dayInfo.getInt("state");
                        rewardInfo.setTypeFlags(state);
                        // Each state-2 day adds one to the activity's pageIndex, which this method
                        // only ever increments.
                        if (state == 2) {
                            dalletraActivity.pageIndex++;
                        }
                        if (foundPending == 0 && state == 1) {
                            foundPending = 1;
                        }
                        rewardList.add(rewardInfo);
                    }
                    // The list is sorted before the index is applied, so selectedIndex points into
                    // the sorted order. Example: 7 days, 3 in state 2 and one in state 1,
                    // pageIndex starting at 0: selectedIndex is 1 + 3 = 4, the fifth item.
                    Collections.sort(rewardList, new ItemOrderComparator());
                    int selectedIndex = foundPending + dalletraActivity.pageIndex;
                    // When the sum reaches the list length, for example with all 7 days in state 2
                    // and pageIndex starting at 0, no item is marked selected.
                    if (selectedIndex < length) {
                        ((RewardInfo) rewardList.get(selectedIndex)).selected = true;
                    }
                    dalletraActivity.runOnUiThread(new MainThreadRunnable(9, dalletraActivity, rewardList));
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 22:
                ForgetPasswordFragment forgetPasswordFragment = (ForgetPasswordFragment) target;
                // Any non-empty response counts as success; its content is not checked.
                if (response != null && response.length() > 0) {
                    forgetPasswordFragment.requireActivity().runOnUiThread(new androidx.emoji2.text.m_2(forgetPasswordFragment, 26));
                    break;
                }
                break;
            case 23:
                // For this kind the target is the phone number string itself, not a UI object.
                String phone = (String) target;
                if (response != null && response.length() > 0) {
                    // On a non-empty response a fixed message is shown, the number is stored in
                    // the User singleton's inviteCode, and a TAG_BIND_PHONE_SUCCESS event is
                    // posted to the event bus.
                    androidx.fragment.app.m_2.D("手机号已绑定");
                    User.getInstance().inviteCode = phone;
                    EventBusHelper.post(new EventMessage("TAG_BIND_PHONE_SUCCESS"));
                    break;
                }
                break;
            case 26:
                VisitorListFragment visitorListFragment = (VisitorListFragment) target;
                // Only the exact string true allows further loading; anything else, including
                // null, sets canLoad to false.
                visitorListFragment.canLoad = "true".equals(response);
                if (visitorListFragment.getActivity() != null) {
                    visitorListFragment.getActivity().runOnUiThread(new ActionRunnable(visitorListFragment, 2));
                    return;
                }
                return;
        }
    }

    /**
     * Resets paging to page 1 and reloads. The default branch, used by every kind other than 3,
     * 13, 14, 24 and 25, expects a VideosPageActivity and, unlike the other branches, does not
     * stop the refresh spinner here.
     */
    @Override
    public final void onRefresh() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 3:
                NearbyFragment nearbyFragment = (NearbyFragment) target;
                nearbyFragment.page = 1;
                nearbyFragment.loading = true;
                nearbyFragment.loadNearbyUsers();
                // The spinner is stopped as soon as loadNearbyUsers returns, not when any later
                // result arrives.
                nearbyFragment.refreshLayout.setRefreshing(false);
                return;
            case 13:
                SquareAllFragment squareAllFragment = (SquareAllFragment) target;
                squareAllFragment.page = 1;
                // Both square fragments reset the same way: page 1, refreshing false, loading
                // true, then loadData.
                squareAllFragment.refreshing = false;
                squareAllFragment.loading = true;
                squareAllFragment.loadData();
                squareAllFragment.refreshLayout.setRefreshing(false);
                return;
            case 14:
                SquareFollowFragment squareFollowFragment = (SquareFollowFragment) target;
                squareFollowFragment.page = 1;
                squareFollowFragment.refreshing = false;
                squareFollowFragment.loading = true;
                squareFollowFragment.loadData();
                squareFollowFragment.refreshLayout.setRefreshing(false);
                return;
            case 24:
                FollowListFragment followListFragment = (FollowListFragment) target;
                followListFragment.page = 1;
                // Clearing noMoreToastShown lets the check that uses it fire again after the
                // reload.
                followListFragment.noMoreToastShown = false;
                followListFragment.isRefreshing = true;
                followListFragment.loadFollowList();
                followListFragment.refreshLayout.setRefreshing(false);
                return;
            case 25:
                FansListFragment fansListFragment = (FansListFragment) target;
                fansListFragment.page = 1;
                fansListFragment.noMoreToastShown = false;
                fansListFragment.isRefreshing = true;
                fansListFragment.loadFansList();
                fansListFragment.refreshLayout.setRefreshing(false);
                return;
            default:
                VideosPageActivity videosPageActivity = (VideosPageActivity) target;
                videosPageActivity.page = 1;
                videosPageActivity.paused = false;
                videosPageActivity.refreshing = true;
                videosPageActivity.loadVideos(true);
                return;
        }
    }

    /**
     * Reads each remaining cursor row as an int in column 0 and a string in column 1 and records
     * every row as dropped with reason MESSAGE_TOO_OLD. It always returns null, reads from the
     * cursor's current position to the end, and does not close the cursor.
     */
    @Override
    public final Object apply(Object input) {
        CursorHelper cursorHelper = (CursorHelper) this.target;
        Cursor cursor = (Cursor) input;
        cursorHelper.getClass();
        while (cursor.moveToNext()) {
            int value = cursor.getInt(0);
            String name = cursor.getString(1);
            cursorHelper.recordDropped(value, LogEventDropped.Reason.MESSAGE_TOO_OLD, name);
        }
        return null;
    }

    /**
     * Only kind 1 reacts: it hangs up through the CallController singleton and then finishes the
     * CallMainActivity. Every other kind ignores the cancel.
     */
    @Override
    public final void onCancel() {
        switch (this.kind) {
            case 1:
                CallMainActivity callMainActivity = (CallMainActivity) this.target;
                CallController.getInstance().hangup();
                callMainActivity.finish();
                return;
            default:
                return;
        }
    }

    /**
     * Opens the image picker only when permission was granted; a denial does nothing.
     */
    @Override
    public final void onComplete(boolean granted) {
        LoginGenderActivity loginGenderActivity = (LoginGenderActivity) this.target;
        if (granted) {
            MediaPicker.pickImage(loginGenderActivity, new ListenerAdapter(loginGenderActivity, 13));
        }
    }

    /**
     * An empty path shows a fixed error message instead. Otherwise the path is stored, the
     * activity is marked submitted, and Glide loads the path into avatarView.
     */
    @Override
    public final void onPicked(String path) {
        CertifyDetailActivity certifyDetailActivity = (CertifyDetailActivity) this.target;
        if (path.length() != 0) {
            certifyDetailActivity.isSubmitted = true;
            certifyDetailActivity.avatarUrl = path;
            com.bumptech.glide.Glide.with(certifyDetailActivity).load(certifyDetailActivity.avatarUrl).into(certifyDetailActivity.avatarView);
        } else {
            androidx.fragment.app.m_2.F("头像更新异常，请咨询客服人员");
        }
    }

    /**
     * An empty list posts nothing; a non-empty list is handed to the UI thread.
     */
    @Override
    public final void onFinished(List list) {
        AddImageAudioFragment addImageAudioFragment = (AddImageAudioFragment) this.target;
        if (list.size() > 0) {
            addImageAudioFragment.requireActivity().runOnUiThread(new MultiTaskRunnable(6, addImageAudioFragment, list));
        }
    }

    /**
     * Each flag replaces its own cost label with a fixed text independently; a false flag leaves
     * that label unchanged.
     */
    @Override
    public final void onResult2(boolean videoFree, boolean audioFree) {
        CallTypeDialog callTypeDialog = (CallTypeDialog) this.target;
        if (videoFree) {
            callTypeDialog.videoCostText.setText("免费");
        }
        if (audioFree) {
            callTypeDialog.audioCostText.setText("免费");
        } else {
            callTypeDialog.getClass();
        }
    }

    /**
     * Receives a picked date; kind 18 expects a UserEditActivity, and every other kind expects a
     * BillActivity.
     */
    @Override
    public final void onProgress(int year, int month, int day) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 18:
                UserEditActivity userEditActivity = (UserEditActivity) target;
                StringBuilder monthBuilder = new StringBuilder();
                monthBuilder.append("0");
                monthBuilder.append(month);
                // Pads to two digits by prefixing 0 and keeping the last two characters: month 3
                // gives 03, and month 12 gives 012, then 12. The day below is padded the same way.
                String paddedMonth = monthBuilder.toString().substring((monthBuilder.toString().length() - 2) - 0);
                String dayText = CommonUtils.concatStringInt("0", day);
                StringBuilder dayBuilder = new StringBuilder();
                dayBuilder.append(dayText.substring((dayText.length() - 2) - 0));
                dayBuilder.append("");
                String paddedDay = dayBuilder.toString();
                // Example: year Y, month 3, day 7 gives Y-03-07. The update task goes to the
                // thread pool only when this differs from the birthday already shown, so picking
                // the same date again sends nothing.
                String birthday = year + "-" + paddedMonth + "-" + paddedDay;
                if (!birthday.equals(userEditActivity.birthday.getText().toString())) {
                    ThreadPoolManager.getInstance().execute(new app.task6.ActionRunnable(11, userEditActivity, birthday));
                    return;
                }
                return;
            default:
                BillActivity billActivity = (BillActivity) target;
                // Unlike kind 18, the month is not padded here, so year Y and month 3 give the key
                // Y-3.
                String title = year + "年" + month + "月";
                billActivity.year = year;
                billActivity.month = month;
                billActivity.day = day;
                billActivity.timeText.setText(title);
                String monthKey = year + "-" + month;
                billActivity.todayDate = monthKey;
                billActivity.btnMonth.setText(monthKey);
                // selectType(3) is called last, after the year, month, day, todayDate and both
                // texts have been set.
                billActivity.selectType(3);
                return;
        }
    }
}
