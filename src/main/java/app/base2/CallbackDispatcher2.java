/*
 * Routes the results of many unrelated network, IM, picker, permission and dialog callbacks
 * through one class: the constructor stores a target and a kind, and each interface method casts
 * target to the screen type it serves and updates that screen. onResult4 and onRefresh switch on
 * kind, while the other methods each serve a single target type and do not read kind. Work that
 * touches views is moved to the main thread with runOnUiThread or a main-looper Handler. Fragment
 * branches check getActivity first, so a reply for a detached fragment is dropped. A kind and
 * target that do not match fail with a ClassCastException at the cast.
 */
package app.base2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belneza.sunshine.common.activity.StaticContentActivity;
import com.belneza.sunshine.common.activity.WebviewActivity;
import com.belneza.sunshine.destiny.match.MatchMainActivity;
import com.belneza.sunshine.message.MessageIntimateFragment;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.user.profit.ExchangeAccountActivity;
import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMFriendCheckResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.account.BankInfoFragment;
import app.call.BeautyCallFragment;
import app.call2.CallController;
import app.call2.Downloader;
import app.callback2.ResultCallback;
import app.coupon.CouponBagFragment;
import app.data.RecordInfo;
import app.dialog2.CoinEmptyDialog;
import app.dialog5.FateInTodayDialog;
import app.entity.RepayItem;
import app.entrance.UserStandardFragment;
import app.exchange.ProfitCallbacks;
import app.greet.AddTextImageAudioFragment;
import app.greet.GreetData;
import app.greet.GreetListFragment;
import app.greet.GreetTextAddFragment;
import app.greet.GreetTextImageAddFragment;
import app.invite2.IncomeRankFragment;
import app.invite2.InviteFilteredListFragment;
import app.media.MediaPicker;
import app.message.MessageHomeFragment;
import app.message.MessageListFragment;
import app.model3.TicketInfo;
import app.moment.ui.MomentActionListener;
import app.moment.ui.MomentAdapter;
import app.permission.dialog.PermissionHelper;
import app.profile.DynamicFeedFragment;
import app.social.TargetMoreSettingsFragment;
import app.social.TopicListFragment;
import app.task.TaskRunner;
import app.ui2.PagingController;
import app.user.info.UserUtils;
import app.util.AppHelper;
import chat.GiftSender;
import we.PrivateAccostApi;

/**
 * One callback object for many screens; kind picks the branch and the type target is cast to.
 */
public final class CallbackDispatcher2 implements Downloader.ResultCallback, SwipeRefreshLayout.OnRefreshListener,
        MediaPicker.ResultCallback, V2TIMValueCallback, CoinEmptyDialog.PaySelectionListener,
        PermissionHelper.PermissionCallback, ResultCallback, PrivateAccostApi.AccostCallback, GiftSender.GiftSendCallback {
    /**
     * Selects the branch in onResult4 and onRefresh; a value no case names falls to the default
     * branch, which expects a ProfitCallbacks target in onResult4 and a CouponBagFragment in
     * onRefresh.
     */
    public final int kind;
    /**
     * The screen, adapter, listener or dialog that receives the result; it is held strongly for as
     * long as this object lives, and its type has to match the kind.
     */
    public final Object target;

    public CallbackDispatcher2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Branches that check a plain reply share one rule: exactly "true" means success, any other
     * non-empty text is handed to m_2.D, and an empty or null reply does nothing. JSON branches
     * catch every parse exception and only print it.
     */
    @Override
    public final void onResult4(String response) {
        Object target = this.target;
        switch (this.kind) {
            case 1: {
                // The flow limit was lifted: TaskRunner 11 hides the card and asks the accost state.
                MessageListFragment fragment = (MessageListFragment) target;
                if ("true".equals(response)) {
                    if (fragment.getActivity() != null) {
                        fragment.requireActivity().runOnUiThread(new TaskRunner(fragment, 11));
                    }
                } else if (!TextUtils.isEmpty(response)) {
                    androidx.fragment.app.m_2.D(response);
                }
                return;
            }
            case 5: {
                // Banner page: the reply names the page's title and its url.
                WebviewActivity activity = (WebviewActivity) target;
                try {
                    // optString turns a missing key into an empty string, so the title is cleared
                    // and an empty url is passed to loadUrl; an unparseable reply changes nothing
                    // on the page.
                    JSONObject json = new JSONObject(response);
                    String title = json.optString("title");
                    String url = json.optString("url");
                    activity.runOnUiThread(() -> {
                        activity.titleView.setText(title);
                        activity.webView.loadUrl(url);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 9: {
                // A page of quick phrases: id, text, review state (1 pending, 2 passed, 3 refused).
                TopicListFragment fragment = (TopicListFragment) target;
                try {
                    JSONArray array = new JSONArray(response);
                    ArrayList<RecordInfo> topics = new ArrayList<>();
                    // getString makes id and content required, so one entry missing either aborts
                    // the whole page and nothing reaches the fragment; state and reason default to
                    // 0 and an empty string.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject json = array.getJSONObject(i);
                        RecordInfo topic = new RecordInfo();
                        topic.title = json.getString("id");
                        topic.subtitle = json.getString("content");
                        topic.level = json.optInt("state");
                        topic.detail = json.optString("reason");
                        topics.add(topic);
                    }
                    // Parsing happens before this check, so a reply for a detached fragment is
                    // still parsed but touches no view.
                    if (fragment.getActivity() == null) {
                        return;
                    }
                    fragment.requireActivity().runOnUiThread(() -> {
                        // Page 1 replaces the list and later pages append. The page size is 50: a
                        // page of 50 rows leaves finished false so another load may follow, while
                        // 49 rows or fewer marks the end.
                        if (fragment.page == 1) {
                            fragment.items.clear();
                        }
                        fragment.items.addAll(topics);
                        fragment.finished = topics.size() < 50;
                        fragment.loading = false;
                        fragment.adapter.notifyDataSetChanged();
                        fragment.emptyView.setVisibility(fragment.items.isEmpty() ? View.VISIBLE : View.GONE);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 12: {
                // All greetings, sorted into the six lists by type.
                GreetListFragment fragment = (GreetListFragment) target;
                try {
                    // parseGreet throws on a missing id, type or content object, which drops the
                    // whole reply.
                    JSONArray array = new JSONArray(response);
                    ArrayList<GreetData> greets = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        greets.add(parseGreet(array.getJSONObject(i)));
                    }
                    if (fragment.getActivity() == null) {
                        return;
                    }
                    fragment.requireActivity().runOnUiThread(() -> {
                        // When textItems is null the reply is dropped before any list is cleared.
                        if (fragment.textItems == null) {
                            return;
                        }
                        // All six lists are cleared and refilled from the full reply, so each
                        // reply replaces what was shown rather than appending to it.
                        fragment.textItems.clear();
                        fragment.audioItems.clear();
                        fragment.textImageItems.clear();
                        fragment.textAudioItems.clear();
                        fragment.imageAudioItems.clear();
                        fragment.textImageAudioItems.clear();
                        for (GreetData greet : greets) {
                            // Any type outside 1 to 5, not only 6, lands in the text-image-audio
                            // list.
                            switch (greet.type) {
                                case 1: fragment.textItems.add(greet); break;
                                case 2: fragment.audioItems.add(greet); break;
                                case 3: fragment.textImageItems.add(greet); break;
                                case 4: fragment.textAudioItems.add(greet); break;
                                case 5: fragment.imageAudioItems.add(greet); break;
                                default: fragment.textImageAudioItems.add(greet); break;
                            }
                        }
                        fragment.textAdapter.notifyDataSetChanged();
                        fragment.audioAdapter.notifyDataSetChanged();
                        fragment.refreshAdapters();
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 13: {
                GreetTextAddFragment fragment = (GreetTextAddFragment) target;
                // The toast and finish run together on the UI thread, so the screen closes only
                // after a save the server answered with true.
                if ("true".equals(response)) {
                    if (fragment.getActivity() != null) {
                        fragment.requireActivity().runOnUiThread(() -> {
                            androidx.fragment.app.m_2.E(fragment.requireContext(), "保存成功");
                            fragment.requireActivity().finish();
                        });
                    }
                } else if (!TextUtils.isEmpty(response)) {
                    androidx.fragment.app.m_2.D(response);
                }
                return;
            }
            case 26: {
                GreetTextImageAddFragment fragment = (GreetTextImageAddFragment) target;
                // Same reply rule as the text greeting, with ActionRunnable kind 13 doing the UI
                // work on success.
                if ("true".equals(response)) {
                    if (fragment.getActivity() != null) {
                        fragment.requireActivity().runOnUiThread(new ActionRunnable(fragment, 13));
                    }
                } else if (!TextUtils.isEmpty(response)) {
                    androidx.fragment.app.m_2.D(response);
                }
                return;
            }
            case 17: {
                // Follow or unfollow of a moment's author.
                MomentActionListener listener = (MomentActionListener) target;
                // following flips locally only after a true reply, and the toast text is picked
                // from the new value. m_2.D is called on the current thread; only
                // notifyDataSetChanged is posted to the adapter's activity.
                if ("true".equals(response)) {
                    listener.adapter.following = !listener.adapter.following;
                    androidx.fragment.app.m_2.D(listener.adapter.following ? "已关注" : "已取消关注");
                    listener.adapter.activity.runOnUiThread(listener.adapter::notifyDataSetChanged);
                } else if (!TextUtils.isEmpty(response)) {
                    androidx.fragment.app.m_2.D(response);
                }
                return;
            }
            case 19: {
                // The reply is not read: any reply, even an error text, shows the greeted message
                // and dismisses the dialog, as long as the dialog is still attached.
                FateInTodayDialog dialog = (FateInTodayDialog) target;
                if (dialog.getActivity() != null) {
                    dialog.requireActivity().runOnUiThread(() -> {
                        androidx.fragment.app.m_2.D("已向Ta们打招呼");
                        dialog.dismiss();
                    });
                }
                return;
            }
            case 21: {
                // user/user-finance: the balances of every money type, then the listener.
                UserUtils.FinanceListener listener = (UserUtils.FinanceListener) target;
                try {
                    // Each optDouble falls back to the current value, so a key missing from the
                    // reply leaves that field untouched, and an unparseable reply changes none of
                    // them.
                    JSONObject json = new JSONObject(response);
                    User user = User.getInstance();
                    user.coinBalance = json.optDouble("user_gold", user.coinBalance);
                    user.diamondBalance = json.optDouble("user_bindgold", user.diamondBalance);
                    user.priceVideo = json.optDouble("user_score", user.priceVideo);
                    user.priceRecord = json.optDouble("user_jewel", user.priceRecord);
                    user.priceGift = json.optDouble("user_cryst", user.priceGift);
                    user.priceCall = json.optDouble("user_coin", user.priceCall);
                    user.priceMessage = json.optDouble("user_money", user.priceMessage);
                    user.scoreValue = json.optDouble("user_debt", user.scoreValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // onDone runs even when parsing failed, so the listener always hears that the
                // request ended; a null listener is allowed.
                if (listener != null) {
                    listener.onDone();
                }
                return;
            }
            case 23: {
                // Top inviters by income; the rank is the position in the reply.
                IncomeRankFragment fragment = (IncomeRankFragment) target;
                try {
                    // getString makes user_avatar and user_name required, so a missing one drops
                    // the whole list; inc_money defaults to 0.
                    JSONArray array = new JSONArray(response);
                    ArrayList<TicketInfo> ranks = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject json = array.getJSONObject(i);
                        TicketInfo rank = new TicketInfo();
                        rank.title = json.getString("user_avatar");
                        rank.description = json.getString("user_name");
                        rank.count = json.optInt("inc_money");
                        // Ranks start at 1: the third entry in the array gets status 3.
                        rank.status = i + 1;
                        ranks.add(rank);
                    }
                    if (fragment.getActivity() != null) {
                        // MultiTaskRunnable kind 14 receives the finished list on the UI thread;
                        // nothing is posted for a detached fragment.
                        fragment.requireActivity().runOnUiThread(new MultiTaskRunnable(14, fragment, ranks));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 27: {
                BankInfoFragment fragment = (BankInfoFragment) target;
                // Success passes the hosting activity, cast to ExchangeAccountActivity, to
                // MultiTaskRunnable kind 17, so this fragment must be hosted by that activity.
                if ("true".equals(response)) {
                    if (fragment.getActivity() != null) {
                        fragment.requireActivity().runOnUiThread(new MultiTaskRunnable(17, fragment, (ExchangeAccountActivity) fragment.getActivity()));
                    }
                } else if (!TextUtils.isEmpty(response)) {
                    androidx.fragment.app.m_2.D(response);
                }
                return;
            }
            default: {
                // A page of debt bills for the paging controller behind the ProfitCallbacks.
                PagingController controller = (PagingController) ((ProfitCallbacks) target).target;
                ArrayList<RepayItem> bills = new ArrayList<>();
                // A parse failure part-way keeps the bills read before it, and the post below
                // still runs, so finishLoading is reached even for a bad reply.
                try {
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject json = array.getJSONObject(i);
                        RepayItem bill = new RepayItem();
                        bill.repayId = json.getString("id");
                        // amount starts equal to debtMoney; optDouble without a fallback gives NaN
                        // for a missing debt_money, and then both fields hold NaN.
                        bill.debtMoney = json.optDouble("debt_money");
                        bill.amount = bill.debtMoney;
                        bill.status = json.optString("repay_state");
                        bill.msg = json.optString("remark");
                        bills.add(bill);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (controller.page == 1) {
                        controller.items.clear();
                    }
                    controller.items.addAll(bills);
                    // finished compares with the controller's pageSize: with a pageSize of 20, a
                    // page of 12 bills marks the end, while 20 bills allow another request.
                    controller.finished = bills.size() < controller.pageSize;
                    controller.adapter.notifyDataSetChanged();
                    // The empty view is read through emptyViewRef; a cleared reference only skips
                    // the visibility update, and the list still refreshes.
                    View emptyView = (View) controller.emptyViewRef.get();
                    if (emptyView != null) {
                        emptyView.setVisibility(controller.items.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                    controller.finishLoading();
                });
                return;
            }
        }
    }

    /**
     * type picks the content fields: 1 words; 2 audio; 3 words and image; 4 words and audio;
     * 5 image and audio; 6 all of them.
     */
    public static GreetData parseGreet(JSONObject json) throws Exception {
        GreetData greet = new GreetData();
        // id, type and content are required and throw when missing, which the callers treat as a
        // failed reply; state and reason default to an empty string.
        greet.id = json.getString("id");
        greet.type = json.getInt("type");
        greet.status = json.optString("state");
        greet.warning = json.optString("reason");
        JSONObject content = json.getJSONObject("content");
        // The content fields fall back to null rather than an empty string, so an absent field
        // reads as null on GreetData.
        greet.words = content.optString("words", null);
        greet.image = content.optString("image", null);
        greet.audio = content.optString("audio", null);
        greet.duration = content.optString("duration", null);
        return greet;
    }

    /**
     * Each case sets the page and flags before calling the screen's load method, so the load
     * starts from page 1 with the end marker cleared.
     */
    @Override
    public final void onRefresh() {
        Object target = this.target;
        switch (this.kind) {
            case 8:
                ((MessageIntimateFragment) target).refresh();
                return;
            // noMoreData is cleared so a list that had reached its end can page again after the
            // refresh.
            case 22: {
                InviteFilteredListFragment fragment = (InviteFilteredListFragment) target;
                fragment.page = 1;
                fragment.noMoreData = false;
                fragment.refreshing = true;
                fragment.requestList();
                return;
            }
            case 25: {
                DynamicFeedFragment fragment = (DynamicFeedFragment) target;
                fragment.page = 1;
                fragment.noMoreData = false;
                fragment.loading = true;
                fragment.loadDynamics();
                return;
            }
            default: {
                // Same as the used-coupon list: restart at page 1 and stop the spinner at once.
                CouponBagFragment fragment = (CouponBagFragment) target;
                fragment.page = 1;
                fragment.hasPendingLoad = false;
                fragment.isLoading = true;
                fragment.loadCoupons();
                fragment.refreshLayout.setRefreshing(false);
                return;
            }
        }
    }

    @Override
    public final void onFinished(List<String> urls) {
        // Only a non-empty list with an attached fragment reaches MultiTaskRunnable kind 7; an
        // empty upload result is ignored.
        AddTextImageAudioFragment fragment = (AddTextImageAudioFragment) this.target;
        if (urls.size() > 0 && fragment.getActivity() != null) {
            fragment.requireActivity().runOnUiThread(new MultiTaskRunnable(7, fragment, urls));
        }
    }

    /**
     * A cancelled pick leaves the fragment as it is.
     */
    @Override
    public final void onCancel() {
    }

    /**
     * checkFriend result: with no relation yet, a friend request is sent so a remark can be set.
     */
    @Override
    public final void onSuccess(Object result) {
        // result is cast unchecked to the list of check results; only the first entry is read, an
        // empty list sends nothing, and the add result goes to app.adapters.MultiCallback kind 2.
        TargetMoreSettingsFragment fragment = (TargetMoreSettingsFragment) this.target;
        List<V2TIMFriendCheckResult> results = (List<V2TIMFriendCheckResult>) result;
        if (!results.isEmpty() && results.get(0).getResultType() == 0) {
            V2TIMFriendAddApplication application = new V2TIMFriendAddApplication(fragment.targetUser.userId);
            application.setAddType(1);
            V2TIMManager.getFriendshipManager().addFriend(application, new app.adapters.MultiCallback(2));
        }
    }

    /**
     * A failed check sends no friend request, so the remark flow does not start.
     */
    @Override
    public final void onError(int code, String desc) {
    }

    @Override
    public final void onSelected(boolean paid) {
        // A paid recharge stops the low-balance blink.
        if (paid) {
            ((BeautyCallFragment) this.target).updateBlinkView(false);
        }
    }

    @Override
    public final void onComplete(boolean granted) {
        // Camera granted: the beauty preview page opens.
        UserStandardFragment fragment = (UserStandardFragment) this.target;
        // The page opens only when permission is granted and the fragment still has a context;
        // StaticContentActivity receives the page name in the bundle.
        if (granted && fragment.getContext() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("page", "beauty_preview");
            AppHelper.startActivityWithExtras(fragment.requireContext(), StaticContentActivity.class, bundle);
        }
    }

    @Override
    public final void onResult3(int code, Object data) {
        // The match exit dialog: 1 leaves the match screen, anything else stays.
        MatchMainActivity activity = (MatchMainActivity) this.target;
        // busyMode is cleared before finish so the shared CallController does not stay in the busy
        // state after this screen closes.
        if (code == 1) {
            CallController.getInstance().busyMode = false;
            activity.finish();
        }
    }

    @Override
    public final void onResult6(boolean enabled) {
        // enabled is not read: every result shows the violation banner, provided the fragment is
        // attached.
        MessageHomeFragment fragment = (MessageHomeFragment) this.target;
        if (fragment.getActivity() != null) {
            fragment.requireActivity().runOnUiThread(fragment::showViolationBanner);
        }
    }

    @Override
    public final void onResult5(boolean success, boolean denied, String svgaUrl) {
        // Only success shows the toast, posted to the adapter's activity; denied and svgaUrl are
        // not used here.
        MomentAdapter adapter = (MomentAdapter) this.target;
        if (success) {
            adapter.activity.runOnUiThread(() -> androidx.fragment.app.m_2.E(adapter.context, "赠送成功"));
        }
    }

    @Override
    public final void onSent() {
    }
}
