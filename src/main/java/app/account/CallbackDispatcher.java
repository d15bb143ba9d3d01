/*
 * Routes results from several callback interfaces back to the object that created the dispatcher,
 * kept as target. onPayItemSelected, onSwitchChanged and onResult3 each cast target to one fixed
 * class. onResult4 uses the type code to pick both the class to cast to and how to read the
 * response string. Its list cases turn a JSON array into FilterCondition rows for a follow, fan or
 * visitor list, the login case makes a second request for user info, and every other code posts an
 * event or hands on a message, so type must match the class of target.
 */
package app.account;

import android.text.TextUtils;

import com.faceunity.nama.ui.FaceUnityView;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.user.wallet.RechargeActivity;
import com.belneza.sunshine.wxapi.WXEntryActivity;

import adapter.PayListAdapter;
import app.blacklist.BlackListFragment;
import util.EventBusHelper;
import app.call2.ApiClient;
import app.call2.Downloader;
import app.callback2.ResultCallback;
import app.destiny.UiUpdateTask;
import app.dialog3.SecondConfirmDialog;
import app.login.WeChatLoginTask;
import app.message.ActionCallback;
import model.DetailItem;
import app.event.EventMessage;
import app.profile.model.FilterCondition;
import app.profile2.BeautyPreviewFragment;
import app.profile2.EditAudioFragment;
import app.profile2.FansListFragment;
import app.profile2.FollowListFragment;
import app.profile2.VisitorListFragment;
import app.recharge.GoldOption;
import app.ui.ActionRunnable;
import app.settings2.ShareBindFragment;
import app.ui2.PagingController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CallbackDispatcher implements PagingController.DataSource, Downloader.ResultCallback, FaceUnityView.a_2, PayListAdapter.PayListListener, ResultCallback {
    /**
     * Selects the onResult4 branch: codes 1, 3, 4, 5, 6 and 8 have their own cases, and any other
     * value, including 0, falls to default.
     */
    public final int type;
    /**
     * Screen or item that receives the results; each method casts it to the class it expects.
     */
    public final Object target;

    public CallbackDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onPayItemSelected(GoldOption goldOption) {
        // Needs target to be a RechargeActivity; the chosen option is passed on unchanged to
        // updatePayButton.
        RechargeActivity activity = (RechargeActivity) target;
        activity.updatePayButton(goldOption);
    }

    @Override
    public void onSwitchChanged(boolean isChecked) {
        BeautyPreviewFragment fragment = (BeautyPreviewFragment) target;
    }

    @Override
    public void onResult3(int blackListId, Object response) {
        BlackListFragment fragment = (BlackListFragment) target;
        String message = "确定要解除其黑名单限制？";
        // The fragment, blackListId and raw response all go into the ActionCallback, and the
        // dialog is shown through the fragment's child FragmentManager under a fixed tag.
        SecondConfirmDialog.showTextDialog(fragment.getChildFragmentManager(), "cancel_black_list_confirm", message, 1, new ActionCallback(fragment, blackListId, response));
    }

    @Override
    public void onResult4(String response) {
        switch (type) {
            case 1:
                ShareBindFragment fragment1 = (ShareBindFragment) target;
                // An empty response does nothing; any non-empty text posts the runnable to the UI
                // thread.
                if (response.length() > 0) {
                    fragment1.requireActivity().runOnUiThread(new androidx.emoji2.text.m_2(fragment1, 28));
                }
                break;

            case 3:
                EditAudioFragment fragment2 = (EditAudioFragment) target;
                try {
                    JSONObject json = new JSONObject(response);
                    // getInt throws if "state" is missing or not a number, which lands in the
                    // catch and skips the UI update.
                    int state = json.getInt("state");

                    // Only states 1 and 2 reach the UI; any other value is ignored.
                    if (state == 1 || state == 2) {
                        fragment2.getActivity().runOnUiThread(new ActionRunnable(state, 5, fragment2));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 4:
                FollowListFragment fragment3 = (FollowListFragment) target;
                android.app.Activity activity3 = fragment3.getActivity();
                // Stops when the fragment is no longer attached, since every result below is
                // posted through its activity.
                if (activity3 == null) {
                    return;
                }
                try {
                    JSONArray array = new JSONArray(response);
                    int length = array.length();
                    // An empty page gets its own runnable and returns early, leaving noMoreData
                    // untouched.
                    if (length == 0) {
                        activity3.runOnUiThread(new app.profile2.ActionRunnable(fragment3, 0));
                        return;
                    }
                    // A page holds at most 20 rows, so a shorter page marks the end: 13 rows sets
                    // noMoreData, while exactly 20 leaves it false.
                    fragment3.noMoreData = length < 20;
                    ArrayList<FilterCondition> userList = new ArrayList<>();

                    for (int j = 0; j < length; j++) {
                        FilterCondition user = new FilterCondition();
                        // getString throws on any missing key, so one malformed row sends the
                        // whole page to the catch and no rows are delivered.
                        JSONObject item = array.getJSONObject(j);

                        // FilterCondition fields are filled from unrelated keys: name holds the
                        // friend's user id, city the user name, job the avatar, and height the VIP
                        // id, or null when the key is absent.
                        user.name = item.getString("friend_user_id");
                        user.city = item.getString("user_name");
                        user.job = item.getString("user_avatar");
                        user.height = item.has("user_vipid") ? item.getString("user_vipid") : null;
                        // Every row in the follow list gets isDefault true, while the fans list
                        // reads it from is_follow.
                        user.isDefault = true;
                        // hasIncome is true only for gender "1", and isEnabled only for realname
                        // "2"; education holds the age computed from the birthday.
                        user.hasIncome = "1".equals(item.getString("user_gender"));
                        user.education = User.calculateAge(item.getString("user_birthday"));
                        "1".equals(item.getString("user_apponline"));
                        user.parseLevel(item.getString("user_identity"));
                        user.isEnabled = "2".equals(item.getString("user_realname"));

                        userList.add(user);
                    }
                    // The rows, the raw page length and a fixed code go to the fragment together
                    // on the UI thread.
                    activity3.runOnUiThread(new UiUpdateTask(fragment3, length, userList, 5));
                } catch (Exception e) {
                    // On any parse error an error runnable is posted on the UI thread instead of
                    // the list.
                    activity3.runOnUiThread(new app.base2.ActionRunnable(fragment3, 25));
                    e.printStackTrace();
                }
                break;

            case 5:
                // Handles the fans list the same way as case 4, except that the id comes from
                // "user_id" and isDefault depends on is_follow.
                FansListFragment fragment4 = (FansListFragment) target;
                android.app.Activity activity4 = fragment4.getActivity();
                if (activity4 == null) {
                    return;
                }
                try {
                    JSONArray array = new JSONArray(response);
                    int length = array.length();
                    if (length == 0) {
                        activity4.runOnUiThread(new app.profile2.ActionRunnable(fragment4, 1));
                        return;
                    }
                    fragment4.noMoreData = length < 20;
                    ArrayList<FilterCondition> userList = new ArrayList<>();

                    for (int j = 0; j < length; j++) {
                        FilterCondition user = new FilterCondition();
                        JSONObject item = array.getJSONObject(j);
                        user.name = item.getString("user_id");
                        user.city = item.getString("user_name");
                        user.job = item.getString("user_avatar");
                        user.height = item.has("user_vipid") ? item.getString("user_vipid") : null;
                        user.hasIncome = "1".equals(item.getString("user_gender"));
                        user.education = User.calculateAge(item.getString("user_birthday"));
                        "1".equals(item.getString("user_apponline"));
                        user.parseLevel(item.getString("user_identity"));
                        user.isEnabled = "2".equals(item.getString("user_realname"));

                        // When is_follow is absent, isDefault keeps whatever FilterCondition
                        // starts with.
                        if (item.has("is_follow")) {
                            user.isDefault = "1".equals(item.getString("is_follow"));
                        }
                        userList.add(user);
                    }
                    activity4.runOnUiThread(new UiUpdateTask(fragment4, length, userList, 6));
                } catch (Exception e) {
                    // Parse failures post an error runnable; unlike case 4, no stack trace is
                    // printed.
                    activity4.runOnUiThread(new app.base2.ActionRunnable(fragment4, 26));
                }
                break;

            case 6:
                // The visitor list has no activity check, no empty-page branch and no noMoreData
                // update, so an empty array simply yields an empty list.
                VisitorListFragment fragment5 = (VisitorListFragment) target;
                try {
                    JSONArray array = new JSONArray(response);
                    int length = array.length();
                    List<FilterCondition> userList = new ArrayList<>();

                    for (int j = 0; j < length; j++) {
                        FilterCondition user = new FilterCondition();
                        JSONObject item = array.getJSONObject(j);
                        user.name = item.getString("user_id");
                        user.city = item.getString("user_name");
                        user.job = item.getString("user_avatar");
                        // income holds the visit count, weight the browse time, and isChanged is
                        // always true for visitors.
                        user.income = item.getString("times");
                        user.isChanged = true;
                        user.weight = item.getString("browse_time");
                        user.height = item.has("user_vipid") ? item.getString("user_vipid") : null;
                        user.hasIncome = "1".equals(item.getString("user_gender"));
                        user.education = User.calculateAge(item.getString("user_birthday"));
                        "1".equals(item.getString("user_apponline"));
                        user.parseLevel(item.getString("user_identity"));
                        user.isEnabled = "2".equals(item.getString("user_realname"));

                        userList.add(user);
                    }
                    // The list is delivered on the thread that called onResult4, not posted to the
                    // UI thread as in cases 4 and 5.
                    fragment5.onListLoaded(userList);
                } catch (Exception e) {
                    // null is what tells onListLoaded that parsing failed.
                    fragment5.onListLoaded(null);
                }
                break;

            case 8:
                WXEntryActivity activity = (WXEntryActivity) target;
                try {
                    JSONObject json = new JSONObject(response);
                    // Proceeds only when the token response carries unionid; openid and
                    // access_token must also be present, or getString throws into the catch.
                    if (json.has("unionid")) {
                        String openId = json.getString("openid");
                        String unionId = json.getString("unionid");
                        // A second, synchronous request on this same thread fetches the WeChat
                        // user info, using the access token and openid from the first response.
                        String userInfo = ApiClient.fetchText(String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s",
                                json.getString("access_token"), openId));
                        JSONObject userJson = new JSONObject(userInfo);
                        String avatarUrl = userJson.getString("headimgurl");
                        String nickname = userJson.getString("nickname");
                        // Login finishes on the UI thread with the avatar, nickname, openid and
                        // unionid.
                        activity.runOnUiThread(new WeChatLoginTask(avatarUrl, nickname, openId, unionId));
                    }
                } catch (Exception e) {
                }
                break;

            default:
                // Covers every type without its own case; target must then be a DetailItem.
                DetailItem item2 = (DetailItem) target;
                // "true" posts an event that carries the item; "false" hands on a fixed
                // cancel-failed message; any other non-empty text is handed on as is; empty or
                // null does nothing, because TextUtils.isEmpty treats both as empty.
                if ("true".equals(response)) {
                    EventMessage event = new EventMessage("TAG_CANCEL_ONLINE_NOTIFY_SUCCESS");
                    event.data = item2;
                    EventBusHelper.post(event);
                } else if ("false".equals(response)) {
                    androidx.fragment.app.m_2.D("取消失败");
                } else if (!TextUtils.isEmpty(response)) {
                    androidx.fragment.app.m_2.D(response);
                }
                break;
        }
    }
}
