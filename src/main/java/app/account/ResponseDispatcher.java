/*
 * Routes network results and pull-to-refresh gestures to one of several screens, chosen by the
 * type code given at construction. target is cast to the class that the code implies, so a
 * mismatched pair fails with ClassCastException. onResult4 parses a JSON response into model
 * objects for a privacy-settings, coupon, recharge, cost or video screen and hands them to the UI
 * thread. onRefresh resets a list screen to page 1 and starts its load. onResult3 starts an
 * account-deletion request when it receives 1, and both fields are final, so one instance serves
 * one screen.
 */
package app.account;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.widget.j1;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.MultiCallback;
import util.EventBusHelper;
import app.call2.Downloader;
import app.callback2.ResultCallback;
import app.coupon.CouponUsedFragment;
import app.dispatch.DispatchTask;
import app.event.SwitchEvent2;
import app.online.ViewUpdater;
import app.profile2.VisitListFragment;
import app.schedule.UiTaskRunnable;
import app.settings2.PrivacySettingsFragment;
import app.ticket.TicketInfo;
import app.util.AppHelper;
import app.video2.VideoListFragment;
import app.entity.CostItem;
import app.recharge.GoldOption;
import app.wallet2.CostDetailFragment;
import app.wallet2.RechargeLogFragment;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.user.wallet.RechargeActivity;
import com.belneza.sunshine.videos.VideoViewPagerActivity;
import com.belneza.sunshine.videos.model.VideosData;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;
import videos.VideosPageFragment;

public final class ResponseDispatcher
        implements SwipeRefreshLayout.OnRefreshListener,
        ResultCallback,
        Downloader.ResultCallback {
    /**
     * Selects the branch in onResult4 and onRefresh: codes 2, 3, 5 and 6 pick a result branch,
     * codes 0, 4, 7 and 9 pick a refresh branch, and any other value falls to the default branch.
     */
    public final int type;
    /**
     * The screen that receives the results; its runtime class must match what type implies.
     */
    public final Object target;

    public ResponseDispatcher(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public void onResult3(int value, Object obj) {
        // Only a value of 1 starts the deletion request; any other value, and obj, are ignored.
        if (value == 1) {
            Downloader.postAsync("user/start-delete", androidx.activity.result.c_2.n("agree", "yes"), new MultiCallback(5));
        }
    }

    @Override
    public void onResult4(String result) {
        int n = this.type;
        Object object = this.target;
        switch (n) {
            case 2: {
                PrivacySettingsFragment settingsFragment = (PrivacySettingsFragment) object;
                try {
                    JSONObject json = new JSONObject(result);
                    // Each setting posts its event with true only when its key is present and
                    // holds the listed value: 2 for wealth_charm_switch, 1 for the location and
                    // login keys, and anything but 1 for private_accost_switch, so a value of 0
                    // there posts TAG_SWITCH_DISTURB.
                    if (json.has("wealth_charm_switch") && json.getInt("wealth_charm_switch") == 2) {
                        EventBusHelper.post(new SwitchEvent2("TAG_SWITCH_WEALTH", true));
                    }
                    if (json.has("set_location_invisible") && json.getInt("set_location_invisible") == 1) {
                        EventBusHelper.post(new SwitchEvent2("TAG_SWITCH_LOCATION", true));
                    }
                    if (json.has("private_accost_switch") && json.getInt("private_accost_switch") != 1) {
                        EventBusHelper.post(new SwitchEvent2("TAG_SWITCH_DISTURB", true));
                    }
                    if (json.has("set_login_invisible") && json.getInt("set_login_invisible") == 1) {
                        EventBusHelper.post(new SwitchEvent2("TAG_SWITCH_INVISIBLE", true));
                    }
                    settingsFragment.settingsLoaded = true;
                } catch (Exception e) {
                    // settingsLoaded is set even when parsing fails, so any response marks the
                    // fragment loaded; events posted before the failing key stay posted.
                    settingsFragment.settingsLoaded = true;
                }
                return;
            }
            case 3: {
                CouponUsedFragment couponFragment = (CouponUsedFragment) object;
                // getActivity is null once the fragment is detached; each UI step below checks for
                // that and drops the update in that case.
                android.app.Activity couponActivity = couponFragment.getActivity();
                try {
                    // The response is an object whose list array holds one page; a missing list
                    // key throws and goes to the catch branch.
                    JSONArray jsonArray = new JSONObject(result).getJSONArray("list");
                    int length = jsonArray.length();
                    if (length == 0) {
                        if (couponActivity != null) {
                            couponActivity.runOnUiThread(new j1(couponFragment, 23));
                        }
                    } else {
                        // A short page marks the end of the data. For example, with a pageSize of
                        // 20, 7 items give isLastPage true, while a full 20 keeps it false.
                        couponFragment.isLastPage = length < couponFragment.pageSize;
                        ArrayList list = new ArrayList<>();
                        for (int i = 0; i < length; i++) {
                            TicketInfo ticket = new TicketInfo();
                            JSONObject item = jsonArray.getJSONObject(i);
                            String userName = item.getJSONObject("to_user_info").getString("user_name");
                            String couponName = item.getJSONObject("coupon").getString("name");
                            item.getString("id");
                            // The label joins the coupon name and the user name through the
                            // format, with the coupon name first and the user name in brackets.
                            ticket.label = String.format("%s\u6d88\u8017-[%s]", couponName, userName);
                            ticket.note = item.getString("state");
                            ticket.summary = item.getString("update_time");
                            list.add(ticket);
                        }
                        if (couponActivity != null) {
                            // Parsing finishes on this thread, and only the built list and its
                            // count are handed to the UI thread.
                            couponActivity.runOnUiThread(new ViewUpdater(couponFragment, length, list, 6));
                        }
                    }
                } catch (Exception e) {
                    if (couponActivity != null) {
                        // Any parse error, including a missing field in a single item, discards
                        // the whole page and runs the error runnable instead of showing partial
                        // results.
                        couponActivity.runOnUiThread(new androidx.emoji2.text.l_2(couponFragment, 19));
                    }
                    e.printStackTrace();
                }
                return;
            }
            case 5: {
                RechargeActivity rechargeActivity = (RechargeActivity) object;
                // An empty body is skipped without any UI call, leaving the recharge screen as it
                // was.
                if (result.length() != 0) {
                    try {
                        // Unlike the list endpoints, this response is a bare JSON array with no
                        // page wrapper.
                        JSONArray array = new JSONArray(result);
                        ArrayList list = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            GoldOption option = new GoldOption();
                            JSONObject item = array.getJSONObject(i);
                            option.id = item.getString("id");
                            option.needMoney = item.getString("need_money");
                            option.firstAddGold = (String) EventBusHelper.optString(item, "first_add_gold");
                            String firstAddGoldConfig = (String) EventBusHelper.optString(item, "first_add_gold_config");
                            option.rebateAddGold = (String) EventBusHelper.optString(item, "rebate_add_gold");
                            String rebateAddGoldConfig = (String) EventBusHelper.optString(item, "rebate_add_gold_config");
                            option.vipAddGold = (String) EventBusHelper.optString(item, "vip_add_gold");
                            String vipAddGoldConfig = (String) EventBusHelper.optString(item, "vip_add_gold_config");
                            option.addGold = item.getString("add_gold");
                            // Only the first option starts selected, so a non-empty list always
                            // has one default choice.
                            option.selected = i == 0;
                            list.add(option);
                        }
                        // Posting through a main-looper Handler runs the UI update on the main
                        // thread, whatever thread delivered the result.
                        new Handler(Looper.getMainLooper()).post(new UiTaskRunnable(13, rechargeActivity, list));
                    } catch (Exception e) {
                        // On failure nothing is posted, so the options shown stay unchanged.
                        e.printStackTrace();
                    }
                }
                return;
            }
            case 6: {
                CostDetailFragment costFragment = (CostDetailFragment) object;
                android.app.Activity costActivity = costFragment.getActivity();
                try {
                    JSONArray jsonArray = new JSONObject(result).getJSONArray("list");
                    int length = jsonArray.length();
                    if (length == 0) {
                        if (costActivity != null) {
                            costActivity.runOnUiThread(new j1(costFragment, 27));
                        }
                    } else {
                        // As with coupons, a page shorter than pageSize marks the cost log
                        // finished.
                        costFragment.finished = length < costFragment.pageSize;
                        ArrayList list = new ArrayList<>();
                        for (int i = 0; i < length; i++) {
                            CostItem costItem = new CostItem();
                            JSONObject item = jsonArray.getJSONObject(i);
                            // requireContext throws if the fragment is no longer attached, and the
                            // catch below then runs the error runnable instead.
                            costItem.tag = AppHelper.getCoinNameByKey(costFragment.requireContext(), item.getString("money_type"));
                            costItem.type = item.getString("wallet_source");
                            // An amount containing a plus sign marks the item selected: "+50"
                            // gives true and "-50" gives false.
                            costItem.selected = (costItem.amount = item.getString("money_num")).contains("+");
                            item.getString("wallet_num");
                            costItem.time = item.getString("create_time");
                            costItem.title = item.getString("wallet_desc");
                            // The recipient name is filled only when to_user_id is not "0" and
                            // to_user_info is present; otherwise toUserName keeps its default.
                            if (!item.getString("to_user_id").equals("0") && item.has("to_user_info")) {
                                JSONObject toUser = item.getJSONObject("to_user_info");
                                toUser.getString("user_id");
                                costItem.toUserName = toUser.getString("user_name");
                                toUser.getString("user_avatar");
                            }
                            list.add(costItem);
                        }
                        if (costActivity != null) {
                            costActivity.runOnUiThread(new ViewUpdater(costFragment, list, length, 7));
                        }
                    }
                } catch (Exception e) {
                    if (costActivity != null) {
                        costActivity.runOnUiThread(new androidx.emoji2.text.l_2(costFragment, 21));
                    }
                }
                return;
            }
            default: {
                VideoViewPagerActivity videoActivity = (VideoViewPagerActivity) object;
                try {
                    JSONArray array = new JSONArray(result);
                    int length = array.length();
                    if (length == 0) {
                        videoActivity.runOnUiThread(new j1(videoActivity, 29));
                    } else {
                        // The page size is fixed at 20 here rather than read from a field: 12
                        // results set reachedEnd to true, while 20 leave it false.
                        videoActivity.reachedEnd = length < 20;
                        ArrayList list = new ArrayList<>();
                        for (int i = 0; i < length; i++) {
                            VideosData data = new VideosData();
                            JSONObject item = array.getJSONObject(i);
                            // Model fields are filled from the keys exactly as written, and these
                            // do not match the field names one to one; for example, title holds
                            // user_id.
                            data.title = item.getString("user_id");
                            data.cover = item.getString("user_avatar");
                            data.coverUrl = item.getString("user_image");
                            data.videoUrl = item.getString("user_videos");
                            data.duration = item.getString("videos_cover");
                            data.source = item.getString("user_videos_readnum");
                            data.setNickname(item.getString("user_name"));
                            // Both flags are true only for the exact string "1": favorite comes
                            // from user_apponline and liked from user_gender, while the raw
                            // strings are kept in subtitle and category.
                            data.favorite = "1".equals(data.subtitle = item.getString("user_apponline"));
                            data.liked = "1".equals(data.category = item.getString("user_gender"));
                            String birthday = data.tag = item.getString("user_birthday");
                            User.getInstance();
                            data.extra = User.calculateAge(birthday);
                            data.setBio(item.getString("user_signature"));
                            data.setRegionCode(item.getString("user_city"));
                            list.add(data);
                        }
                        videoActivity.runOnUiThread(new DispatchTask(20, videoActivity, list));
                    }
                } catch (Exception e) {
                    // A parse failure only clears loading and runs no UI update.
                    videoActivity.loading = false;
                }
                return;
            }
        }
    }

    @Override
    public void onRefresh() {
        int n = this.type;
        Object object = this.target;
        // Every branch returns its screen to page 1, clears its next-page flag, sets its busy flag
        // (loading, refreshing or ready) and then starts the load.
        switch (n) {
            case 0: {
                WithdrawDetailFragment withdrawDetailFragment = (WithdrawDetailFragment)object;
                withdrawDetailFragment.page = 1;
                withdrawDetailFragment.pendingLoad = false;
                // Setting loading before loadLog makes LoadMoreScrollListener2 ignore scrolls
                // while the flag stays set, and clearing pendingLoad lets that listener set its
                // one-shot flag again.
                withdrawDetailFragment.loading = true;
                withdrawDetailFragment.loadLog();
                // The spinner is hidden right after loadLog returns; nothing here waits for the
                // response.
                withdrawDetailFragment.refreshLayout.setRefreshing(false);
                return;
            }
            case 4: {
                VisitListFragment visitListFragment = (VisitListFragment) object;
                visitListFragment.page = 1;
                visitListFragment.loadingMore = false;
                visitListFragment.refreshing = true;
                visitListFragment.loadPage();
                visitListFragment.refreshLayout.setRefreshing(false);
                return;
            }
            case 7: {
                RechargeLogFragment rechargeLogFragment = (RechargeLogFragment) object;
                rechargeLogFragment.page = 1;
                rechargeLogFragment.pendingLoad = false;
                rechargeLogFragment.loading = true;
                rechargeLogFragment.requestList();
                rechargeLogFragment.refreshLayout.setRefreshing(false);
                return;
            }
            case 9: {
                VideoListFragment videoListFragment = (VideoListFragment) object;
                videoListFragment.page = 1;
                videoListFragment.pendingLoad = false;
                videoListFragment.ready = true;
                videoListFragment.loadVideos();
                return;
            }
            default: {
                VideosPageFragment videosPageFragment = (VideosPageFragment) object;
                videosPageFragment.page = 1;
                videosPageFragment.pendingNextPage = false;
                videosPageFragment.refreshing = true;
                videosPageFragment.loadVideos(true);
                videosPageFragment.refreshLayout.setRefreshing(false);
                return;
            }
        }
    }
}
