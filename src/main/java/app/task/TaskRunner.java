/*
 * Single Runnable that dispatches on an integer type to one of many small actions, each casting
 * the stored target to the one class that action expects. Several branches append a -1001 footer
 * entry to a list adapter and ask their fragment for the next page. Several others mark a list as
 * having no more data and either clear it and show an empty view, or remove the trailing footer. A
 * few branches make API requests through ApiClient, parse the JSON and hand the parsed result to
 * runOnUiThread. The creator must pair each type with a target of the matching class, otherwise
 * the cast throws ClassCastException.
 */
package app.task;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.media.session.b_2;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.m_2;

import app.account.EarnsDetailFragment;
import app.account.PasswordFragment;
import we.PrivateAccostApi;
import app.adapters.CallbackDispatcher;
import app.common.MainThreadRunnable;
import app.core.SyncController;
import app.entity.CostDetailItem;
import app.coupon.CouponBagFragment;
import app.data.AccountInfo;
import app.destiny.DestinyFragment;
import app.destiny.NearbyFragment;
import app.destiny.NearbyScrollListener;
import app.destiny.OnlineFragment;
import app.destiny.UiUpdateTask;
import app.dialog2.GiftDialog;
import app.dialog3.EditNameDialog;
import app.entrance.UserBannerAdapter;
import app.entrance.UserStandardFragment;
import app.base2.ActionRunnable;
import app.call2.ApiClient;
import app.chat.IntimateListAdapter;
import app.chat.MessageListAdapter2;
import app.invitation.adapter.ShareUserListAdapter;
import app.invite2.InviteFilteredListFragment;
import app.invite2.InviteListFragment;
import app.login.ui.SmsCountdownTimer;
import app.login.ui.SwitchRunnable;
import app.match.AudioMatchFragment;
import app.message.ConversationListFragment;
import app.message.ConversationScrollListener;
import app.message.MessageHomeFragment;
import app.message.MessageListFragment;
import app.message.MessageScrollListener;
import wd.UserState;
import app.model3.ConfigData;
import app.model4.ItemInfo;
import app.moment.ui.MomentAdapter;
import app.online.UserListAdapter;
import app.profile.DynamicFeedFragment;
import app.profile.ui.PlayerPreparedListener;
import app.profile.ui.UserDetailFragment;
import app.common.UiRunnable;
import app.square.moment.MomentMenuCallback;
import app.task2.TaskAdapter;
import app.ui.adapter.CostDetailAdapter;
import app.ui.binding.HomePageBinding;
import app.user.info.CallHelper;
import app.user.info.UserUtils;
import app.util.AppHelper;
import app.withdraw.RepayRechargeDialog;
import app.withdraw.RepayDialogFragment;

import com.belneza.sunshine.SLEntranceActivity;
import com.belneza.sunshine.common.view.SpreadView;
import com.belneza.sunshine.entrance.LoginPhoneActivity;
import com.belneza.sunshine.message.MessageIntimateFragment;
import com.belneza.sunshine.message.model.MessageListItem;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.user.UserEditActivity;
import com.belneza.sunshine.user.invitation.InvitationActivity;
import com.belneza.sunshine.user.profit.ExchangeAccountActivity;
import com.youth.banner.indicator.CircleIndicator;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Pattern;

import noble2.NobleDetailFragment;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TaskRunner implements Runnable {
    /**
     * Selects the branch in run(); any value outside 0 to 28 falls to the default branch, which
     * treats target as a CouponBagFragment.
     */
    public final int type;
    /**
     * Cast anew in each branch; branch 18 is the only one that checks it for null.
     */
    public final Object target;

    /**
     * Takes the target first and the type second, the reverse of the field order.
     */
    public TaskRunner(Object target, int type) {
        this.type = type;
        this.target = target;
    }


    @Override
    public final void run() {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0: {
                ((NetworkWatcher) target).getClass();
                throw null;
            }
            // Deactivates the SyncController target.
            case 1: {
                SyncController controller = (SyncController) target;
                Object lck = SyncController.LOCK;
                controller.setActive(false);
                return;
            }
            case 2: {
                SLEntranceActivity activity = (SLEntranceActivity) target;
                activity.openMainActivity();
                return;
            }
            case 3: {
                // Load-more step for the nearby list, reached through the scroll listener's
                // fragment and adapter.
                NearbyScrollListener listener = ((NearbyScrollListener) target);
                NearbyFragment fragment = listener.fragment;
                UserListAdapter adapter = fragment.adapter;
                List items = adapter.items;

                // Adds a level -1001 placeholder unless the list already ends with one, so
                // repeated triggers add at most one footer; for example, 20 items with no footer
                // gain the entry at index 20 and notifyItemInserted(20) is sent.
                if (items.size() <= 0 || ((UserState) b_2.g(items, -1)).level != -1001) {
                    UserState state = new UserState();
                    state.level = -1001;
                    items.add(state);
                    adapter.notifyItemInserted(items.size() - 1);
                }

                // The page is advanced before loadNearbyUsers runs, so that call sees the next
                // page number.
                fragment.page++;
                fragment.loadNearbyUsers();
                return;
            }
            case 4: {
                final OnlineFragment fragment = (OnlineFragment) target;

                HashMap params = new HashMap();
                // The page parameter is taken from refreshMode, and each request asks for up to 50
                // users.
                params.put("page", fragment.refreshMode);
                params.put("page_size", 50);
                String response = ApiClient.getRequest("main/list-online" + m_2.k(params));

                // When the fragment has no activity, the response is dropped without being parsed.
                if (fragment.getActivity() != null) {

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray list = (JSONArray) jsonObject.get("list");
                        boolean hasNext = jsonObject.getBoolean("has_next");
                        // Holds the number of returned entries, which is passed on to
                        // UiUpdateTask.
                        int nearbyUserManager = list.length();

                        // The empty-state runnable is posted only when the server reports no next
                        // page and returns no entries; any other response is parsed.
                        if (!hasNext && list.length() == 0) {
                            fragment.getActivity().runOnUiThread(new androidx.emoji2.text.m_2(fragment, 8));
                        } else {
                            fragment.refreshedCleared = false;
                            List<UserState> newUsers = new ArrayList<>();

                            for (int i = 0; i < list.length(); i++) {
                                UserState state = new UserState();
                                JSONObject member = (JSONObject) list.get(i);
                                state.text = member.getString("user_id");
                                state.placeholder = member.getString("user_name");
                                state.title = member.getString("user_avatar");
                                state.note = member.getString("user_birthday");
                                // user_vipid is the only optional key here; any other missing key
                                // throws JSONException, and the catch then discards the whole
                                // page.
                                state.region = member.has("user_vipid") ? member.getString("user_vipid") : null;
                                state.link = member.getString("address");
                                // A non-empty address string is enough to set pinned.
                                state.pinned = state.link.length() != 0;
                                state.hidden = member.getString("user_apponline").equals("1");
                                state.enabled = member.getString("user_gender").equals("1");
                                // Only identity values above 1 set verified: "2" gives true, while
                                // "1" or "0" give false. A non-numeric value throws
                                // NumberFormatException, which the catch below handles.
                                int state1 = Integer.parseInt(member.getString("user_identity"));
                                byte byteKey1 = 1;

                                if (state1 > byteKey1) {
                                    state.verified = true;
                                } else {
                                    state.verified = false;
                                }

                                state.vip = member.getString("user_realauth").equals("1");
                                state.subtitle = member.getString("user_signature");
                                int i1 = state.subtitle.length();
                                byteKey1 = 1;

                                // Read with getInt; selected is set only when the value equals
                                // exactly 1.
                                if (member.getInt("one_click_greet") == byteKey1) {
                                    state.selected = true;
                                } else {
                                    state.selected = false;
                                }

                                // The key is optional. When it is present, tags is assigned even
                                // if the array is empty, but level becomes -1002 only when at
                                // least one image exists.
                                if (member.has("user_image")) {
                                    JSONArray arrayOfImages = member.getJSONArray("user_image");
                                    ArrayList<String> tags = new ArrayList<>();

                                    for (int i2 = 0; i2 < arrayOfImages.length(); i2++) {
                                        String labelLabel = arrayOfImages.getString(i2);
                                        tags.add(labelLabel);
                                    }

                                    if (tags.size() > 0) {
                                        state.level = -1002;
                                    }

                                    state.tags = tags;
                                }

                                newUsers.add(state);
                            }

                            // Uses requireActivity, so a fragment detached after the earlier check
                            // throws IllegalStateException, which the catch below handles.
                            fragment.requireActivity().runOnUiThread(new UiUpdateTask(fragment, newUsers, nearbyUserManager, 0));
                        }
                    } catch (Exception e) {

                        // The failure runnable is posted, and the stack trace printed, only while
                        // the fragment is still attached.
                        if (fragment.getActivity() != null) {
                            fragment.getActivity().runOnUiThread(new ActionRunnable(fragment, 5));
                            e.printStackTrace();
                        }
                    }
                }

                return;
            }
            case 5: {
                DestinyFragment bsoluteXThis = (DestinyFragment) target;
                // Stores imageL's current x position in scaleX.
                float x = bsoluteXThis.imageL.getX();
                bsoluteXThis.scaleX = x;
                return;
            }
            case 6: {
                AudioMatchFragment fragment = (AudioMatchFragment) target;
                // The match is reset before the coin dialog opens. The cast below requires the
                // host activity to be an androidx.appcompat.app.AppCompatActivity.
                fragment.resetMatch();
                androidx.appcompat.app.AppCompatActivity activity = (androidx.appcompat.app.AppCompatActivity) fragment.requireActivity();
                CallHelper.showCoinEmptyDialog(activity, 9, null, new CallbackDispatcher(fragment, 7));
                return;
            }
            case 7: {
                LoginPhoneActivity activity = (LoginPhoneActivity) target;
                // The send-success message is shown through m_2.E before the countdown starts.
                m_2.E(activity, "验证码发送成功!");
                activity.codeSending = true;
                // The button shows the seconds followed by "s"; for example, a countdownSeconds of
                // 60 gives "60s".
                activity.sendCodeButton.setText(String.format("%ss", activity.countdownSeconds));
                // A new timer is created and started on every run of this branch.
                SmsCountdownTimer countdownTimer = new SmsCountdownTimer(activity);
                countdownTimer.start();
                return;
            }
            case 8:
                ((MessageHomeFragment) target).showViolationBanner();
                return;
            case 9: {
                MessageScrollListener listener = ((MessageScrollListener) target);
                MessageIntimateFragment fragment = listener.fragment;
                IntimateListAdapter adapter = fragment.adapter;
                List items = adapter.items;

                // Same footer rule as the nearby list, but it checks the viewType of AccountInfo
                // entries.
                if (items.size() <= 0 || ((AccountInfo) b_2.g(items, -1)).viewType != -1001) {
                    AccountInfo taskBag = new AccountInfo();
                    taskBag.viewType = -1001;
                    items.add(taskBag);
                    adapter.notifyItemInserted(items.size() - 1);
                }

                // requestList reads the page that has just been incremented.
                fragment.page++;
                fragment.requestList();
                return;
            }
            case 10: {
                ConversationScrollListener listener = ((ConversationScrollListener) target);
                ConversationListFragment fragment = listener.fragment;
                MessageListAdapter2 adapter = fragment.adapter;
                List items = adapter.items;

                // Same footer rule, keyed on the type of MessageListItem entries.
                if (items.size() <= 0 || ((MessageListItem) b_2.g(items, -1)).type != -1001) {
                    MessageListItem user = new MessageListItem();
                    user.type = -1001;
                    items.add(user);
                    adapter.notifyItemInserted(items.size() - 1);
                }

                // Unlike the other load-more branches, this one advances no page counter before
                // loading.
                fragment.loadConversations();
                return;
            }
            case 11: {
                MessageListFragment fragment = (MessageListFragment) target;
                // The notification card is hidden first; the accost request that follows is sent
                // only when the current user is not male.
                fragment.updateNotificationCard(false);

                if (!User.getInstance().isMale) {
                    PrivateAccostApi.requestAccost(true, true, null);
                }

                return;
            }
            case 12:
                GiftDialog.setupPager((GiftDialog) target);
                return;
            case 13: {
                // Replaces the say-hi animation with the say-hi button.
                MomentAdapter.MomentViewHolder holder = (MomentAdapter.MomentViewHolder) target;
                holder.sayHiAnim.setVisibility(View.GONE);
                holder.sayHiButton.setVisibility(View.VISIBLE);
                return;
            }
            case 14: {
                SpreadView spreadView = (SpreadView) target;
                // Fades the view to full opacity over 2000 ms.
                spreadView.animate().alpha(1.0F).setDuration(2000L).start();
                return;
            }
            case 15: {
                UserStandardFragment fragment = (UserStandardFragment) target;

                // Builds the banner with a 3500 ms loop and binds it to the fragment's lifecycle.
                // Any Exception during setup is swallowed, which can leave the banner partly
                // configured.
                try {
                    UserBannerAdapter adapter = new UserBannerAdapter(fragment, fragment.items);
                    ((HomePageBinding) fragment.binding).banner.setAdapter(adapter).setLoopTime(3500L).addBannerLifecycleObserver(fragment).setIndicator(new CircleIndicator(fragment.getContext()));
                } catch (Exception e) {
                    // ignore
                }

                return;
            }
            case 16:
                // Opens UserEditActivity from the adapter's context without extras.
                AppHelper.startActivityWithExtras(((TaskAdapter) target).context, UserEditActivity.class, null);
                return;
            case 17: {
                EditNameDialog dialog = (EditNameDialog) target;
                // The pattern strips every whitespace character from the typed name; for example,
                // " Ann Lee\n" becomes "AnnLee".
                String str = Pattern.compile("\\s*|\t|\r|\n").matcher(dialog.nameInput.getText().toString()).replaceAll("");
                // A TreeMap keeps the request parameters ordered by key.
                TreeMap<String, Object> params = new TreeMap<>();
                params.put("name", str);
                String result = ApiClient.postRequest("user-audit/up-name", params);
                try {
                    JSONObject userArray = new JSONObject(result);
                    // The server's state value goes to UiRunnable. A parse failure, or a dialog
                    // with no activity, only prints a stack trace and makes no UI update.
                    int context1 = userArray.getInt("state");
                    dialog.getActivity().runOnUiThread(new UiRunnable(context1, 5, dialog));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 18: {
                UserUtils.LocationListener listener = (UserUtils.LocationListener) target;
                // The listener is checked for null before its failure callback is called.
                if (listener != null) {
                    listener.onFailure();
                }

                return;
            }
            case 19: {
                InvitationActivity activity = (InvitationActivity) target;
                // Glide loads the top and bottom icons from the adapter's URLs, and the text views
                // are filled from the same adapter.
                com.bumptech.glide.Glide.with(activity).load(activity.inviteAdapter.topIconUrl).into(activity.topIcon);
                activity.topTitle.setText(activity.inviteAdapter.topTitle);
                activity.topDesc.setText(activity.inviteAdapter.topDesc);
                com.bumptech.glide.Glide.with(activity).load(activity.inviteAdapter.bottomIconUrl).into(activity.bottomIcon);
                activity.bottomTitle.setText(activity.inviteAdapter.bottomTitle);
                activity.bottomDesc.setText(activity.inviteAdapter.bottomDesc);
                // The amount is shown with " RMB" appended; for example, 12.5 becomes "12.5 RMB".
                activity.coinCount.setText(String.format("%s RMB", activity.inviteAdapter.amount));
                return;
            }
            case 20: {
                InviteFilteredListFragment fragment = (InviteFilteredListFragment) target;
                // Clears all items and shows the empty view. Page 1 also stops
                // the refresh spinner; other pages only clear loadingMore.
                fragment.noMoreData = true;
                fragment.items.clear();
                fragment.adapter.notifyDataSetChanged();

                if (fragment.page == 1) {
                    fragment.refreshing = false;
                    fragment.refreshLayout.setRefreshing(false);
                } else {
                    fragment.loadingMore = false;
                }

                fragment.emptyView.setVisibility(View.VISIBLE);
                return;
            }
            case 21: {
                InviteListFragment fragment = (InviteListFragment) target;
                // On page 1 the list is cleared and the empty view is shown. On later pages the
                // loaded items stay, and only a trailing footer is removed.
                if (fragment.page == 1) {
                    fragment.noMoreData = true;
                    fragment.items.clear();
                    fragment.adapter.notifyDataSetChanged();

                    if (fragment.page == 1) {
                        fragment.refreshing = false;
                        fragment.refreshLayout.setRefreshing(false);
                    } else {
                        fragment.loadingMore = false;
                    }

                    fragment.emptyView.setVisibility(View.VISIBLE);
                } else {
                    fragment.noMoreData = true;
                    ShareUserListAdapter userListAdapter = fragment.adapter;
                    List list = userListAdapter.items;

                    // Removes the last entry only if its offset is -1001; for example, with 31
                    // items and a footer at index 30, it removes index 30 and calls
                    // notifyItemRemoved(30).
                    if (list.size() != 0 && ((ConfigData) b_2.g(list, -1)).offset == -1001) {
                        int index = list.size() - 1;
                        list.remove(index);
                        userListAdapter.notifyItemRemoved(index);
                    }
                }
                return;
            }
            case 22: {
                NobleDetailFragment fragment = (NobleDetailFragment) target;
                // Two independent requests follow: the rights list is fetched whenever a noble is
                // set, and the awards list only for the user's own tier.
                if (fragment.noble != null) {
                    try {
                        HashMap params = new HashMap();
                        params.put("vip_id", fragment.noble.id);
                        String response = ApiClient.getRequest("vip/vip-rights-list" + m_2.k(params));
                        // The rights response must be a top-level JSON array; any other shape
                        // throws, and the catch silently drops the list.
                        JSONArray jsonArray = new JSONArray(response);
                        List privileges = new ArrayList();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            ItemInfo info = new ItemInfo();
                            info.icon = jsonObject.getString("pic");
                            // pic3 is optional, and link stays null when it is absent.
                            info.link = jsonObject.has("pic3") ? jsonObject.getString("pic3") : null;
                            info.name = jsonObject.getString("title");
                            // tourl must be present even though its value is not stored; a missing
                            // key throws and drops the whole rights list.
                            jsonObject.getString("tourl");
                            // Only the exact string "1" sets enabled.
                            info.enabled = "1".equals(jsonObject.getString("high_light"));
                            privileges.add(info);
                        }

                        // The parsed rights are handed to MainThreadRunnable with code 11.
                        fragment.requireActivity().runOnUiThread(new MainThreadRunnable(11, fragment, privileges));
                    } catch (Exception ignored) {
                    }
                }

                // The awards request runs only when the displayed noble's id equals the current
                // user's vipId.
                if (fragment.noble != null && fragment.noble.id != null && fragment.noble.id.equals(User.getInstance().vipId)) {

                    try {
                        String awards = ApiClient.getRequest("vip/vip-awards-list");
                        JSONObject response = new JSONObject(awards);
                        List list = new ArrayList<>();
                        String coinAmount;
                        long accost;

                        // Each award group adds a "name*count" entry only when the name is
                        // non-empty and the count is positive; for example, a coupon named X with
                        // num 3 adds "X*3", while num 0 adds nothing.
                        if (response.has("money_awards")) {
                            JSONObject moneyAwards = response.getJSONObject("money_awards");
                            coinAmount = moneyAwards.has("money_type") ? moneyAwards.getString("money_type") : "";
                            accost = moneyAwards.has("num") ? moneyAwards.getLong("num") : 0L;

                            if (!TextUtils.isEmpty(coinAmount)) {
                                // Money awards store a key instead of a name, so the display name
                                // is looked up through AppHelper, and the entry is dropped if the
                                // lookup gives an empty string.
                                String item = AppHelper.getCoinNameByKey(fragment.requireContext(), coinAmount);
                                if (!TextUtils.isEmpty(item) && accost > 0L) {
                                    list.add(item + "*" + accost);
                                }
                            }
                        }

                        if (response.has("coupon_awards")) {
                            JSONObject couponAwards = response.getJSONObject("coupon_awards");
                            coinAmount = couponAwards.has("coupon_name") ? couponAwards.getString("coupon_name") : "";
                            accost = couponAwards.has("num") ? couponAwards.getLong("num") : 0L;

                            if (!TextUtils.isEmpty(coinAmount) && accost > 0L) {
                                list.add(coinAmount + "*" + accost);
                            }
                        }

                        if (response.has("gift_awards")) {
                            JSONObject giftAwards = response.getJSONObject("gift_awards");
                            coinAmount = giftAwards.has("gift_name") ? giftAwards.getString("gift_name") : "";
                            accost = giftAwards.has("num") ? giftAwards.getLong("num") : 0L;

                            if (!TextUtils.isEmpty(coinAmount) && accost > 0L) {
                                list.add(coinAmount + "*" + accost);
                            }
                        }

                        if (response.has("free_chat_times")) {
                            // Free chat times have no name field, so a fixed label is joined to
                            // the count with "*".
                            accost = response.getLong("free_chat_times");
                            if (accost > 0L) {
                                list.add("免费打招呼*" + accost);
                            }
                        }

                        // hasGet is true only when the key is present and equals 2; a value of 1
                        // gives false.
                        boolean hasGet = response.has("hasGet") && 2 == response.getInt("hasGet");
                        Activity activity = fragment.requireActivity();
                        // The assembled award strings and the hasGet flag are posted to the UI
                        // thread through SwitchRunnable in mode 1.
                        SwitchRunnable switchRunnable = new SwitchRunnable(fragment, list, hasGet, 1);
                        activity.runOnUiThread(switchRunnable);
                    } catch (Exception ignored) {
                        // ignore
                    }
                }

                return;
            }
            case 23: {
                UserDetailFragment fragment = (UserDetailFragment) target;

                try {
                    // Skipped when the fragment has no context, so no player is created then.
                    if (fragment.getContext() != null) {
                        // A new player replaces the field on each run, with userDetail.status
                        // parsed as its source Uri.
                        fragment.mediaPlayer = new MediaPlayer();
                        fragment.mediaPlayer.setDataSource(fragment.getContext(), Uri.parse(fragment.userDetail.status));
                        fragment.mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(fragment));
                        // prepare() blocks until the source is ready. Failures are printed, and
                        // the unprepared player stays in the field.
                        fragment.mediaPlayer.prepare();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return;
            }
            case 24:
                // Shows the followed message through m_2.E on the adapter's activity.
                m_2.E(((MomentMenuCallback) target).adapter.activity, "已关注");
                return;
            case 25: {
                DynamicFeedFragment fragment = (DynamicFeedFragment) target;
                // When items are already loaded, only the footer is removed. An empty feed instead
                // shows the empty container.
                if (fragment.feedItems.size() > 0) {
                    fragment.noMoreData = true;
                    fragment.feedAdapter.removeFooter();
                    return;
                }

                fragment.noMoreData = true;
                fragment.feedItems.clear();
                fragment.feedAdapter.notifyDataSetChanged();

                // Page 1 stops the refresh spinner; later pages clear loadingMore instead.
                if (fragment.page == 1) {
                    fragment.loading = false;
                    fragment.refreshLayout.setRefreshing(false);
                } else {
                    fragment.loadingMore = false;
                }

                fragment.emptyContainer.setVisibility(View.VISIBLE);
                return;
            }
            case 26: {
                RepayRechargeDialog constants0 = (RepayRechargeDialog) target;
                int cone120;
                cone120 = RepayRechargeDialog.INITIAL_STATE;
                Dialog dialog = constants0.getDialog();
                // The branch does nothing once the fragment has no dialog.
                if (dialog != null) {
                    RepayRechargeDialog.RechargeListener listener = constants0.callback;
                    if (listener != null) {
                        // The listener must be an inputmethod.CallbackDispatcher whose target is
                        // a WeakReference to a RepayDialogFragment. The refresh is skipped once
                        // that fragment has been collected.
                        Reference reference = (WeakReference) ((inputmethod.CallbackDispatcher) listener).target;
                        cone120 = RepayDialogFragment.DEFAULT_VALUE;
                        if (reference.get() != null) {
                            ((RepayDialogFragment) reference.get()).refreshDisplay();
                        }
                    }
                    // The dialog is dismissed after the refresh attempt, whether or not a listener
                    // was set.
                    Dialog shownDialog = constants0.requireDialog();
                    shownDialog.dismiss();
                }
                return;
            }
            case 27: {
                EarnsDetailFragment fragment = (EarnsDetailFragment) target;
                // Page 1 clears the list and shows the empty view, swallowing any exception. Later
                // pages keep their items and drop only a trailing footer.
                if (fragment.page == 1) {
                    try {
                        fragment.noMoreData = true;
                        fragment.items.clear();
                        fragment.adapter.notifyDataSetChanged();
                        if (fragment.page == 1) {
                            fragment.isRefreshing = false;
                            fragment.refreshLayout.setRefreshing(false);
                        } else {
                            fragment.isLoadingMore = false;
                        }

                        fragment.emptyView.setVisibility(View.VISIBLE);
                    } catch (Exception ignored) {
                    }
                } else {
                    fragment.noMoreData = true;
                    CostDetailAdapter costDetailAdapter = fragment.adapter;
                    List itemList = costDetailAdapter.items;
                    // The footer is recognised by a CostDetailItem type of -1001 and is removed
                    // only if it is the last entry.
                    if (itemList.size() != 0 && ((CostDetailItem) b_2.g(itemList, -1)).type == -1001) {
                        int index = itemList.size() - 1;
                        itemList.remove(index);
                        costDetailAdapter.notifyItemRemoved(index);
                    }
                }
                return;
            }
            case 28: {
                PasswordFragment fragment = (PasswordFragment) target;
                m_2.E(fragment.getContext(), "恭喜您！密码设置成功！");
                // The host activity must be an ExchangeAccountActivity. hasPassword is recorded
                // before the fragment is popped.
                ExchangeAccountActivity activity = (ExchangeAccountActivity) fragment.getActivity();
                activity.helper.hasPassword = true;
                activity.popFragment();
                return;
            }
            default: {
                // Reached for every type other than 0 to 28. It marks the coupon list as the last
                // page, empties it and shows the empty view.
                CouponBagFragment fragment = (CouponBagFragment) target;
                fragment.isLastPage = true;
                fragment.couponList.clear();
                fragment.adapter.notifyDataSetChanged();

                // Page 1 stops the refresh spinner; other pages clear isRequesting instead.
                if (fragment.page == 1) {
                    fragment.isLoading = false;
                    fragment.refreshLayout.setRefreshing(false);
                } else {
                    fragment.isRequesting = false;
                }

                fragment.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
