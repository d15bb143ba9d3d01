/*
 * Defers one piece of work behind Runnable. The constructor stores an integer selector and two
 * untyped arguments, and run() switches on the selector, casts the arguments to the types that
 * branch expects and does the work. The branches cancel a task, show a message, open a lucky red
 * packet in chat, merge refreshed conversation items, set a friend remark, fill a coin dialog, add
 * picked media to a post, upload a birthday or the location, and apply a page of results to a
 * paged list. Each selector must come with matching argument types, or run() fails with a
 * ClassCastException.
 */
package app.task6;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;


import com.belneza.sunshine.message.IMChatActivity;
import com.belneza.sunshine.message.model.MessageListItem;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.square.MomentPostActivity;
import com.belneza.sunshine.user.UserEditActivity;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;

import app.message.MessageListFragment;
import app.message.RefreshCallback;

import app.chat.CoinEmptyAdapter;

import app.dialog2.CoinEmptyDialog;
import app.dialog2.LuckRedPacketDialog;

import app.schedule.UiTaskRunnable;

import chat.EmptyTimCallback;
import chat.ImMessageHelper;

import app.data.ChatMessageInfo;

import java.lang.ref.Reference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.call2.ApiClient;

import app.user.info.UserUtils;

import app.messaging.CancelableTask;

import app.ui.binding.ItemDetailBinding;

import org.json.JSONException;
import org.json.JSONObject;

import app.moment.ui.MomentAdapter;

import app.adapters.MultiCallback2;

import app.vip.VipFloating;

import app.recharge.GoldOption;

import app.ui2.PagingController;

/** Runs one of several deferred tasks, chosen by {@code taskType}, on its two captured arguments. */
public final /* synthetic */ class ActionRunnable implements Runnable {
    /**
     * Chooses the branch in run(). Values 2 to 12 have their own case, and every other value,
     * including 0 and 1, runs the paging branch.
     */
    public final /* synthetic */ int taskType;
    /**
     * Its expected type depends on taskType, and case 12 ignores it.
     */
    public final /* synthetic */ Object firstArg;
    /**
     * Cast per branch like firstArg, and case 2 ignores it.
     */
    public final /* synthetic */ Object secondArg;

    /**
     * Stores the arguments without checking them, so a type mismatch shows up only when run()
     * casts them.
     */
    public /* synthetic */ ActionRunnable(int type, Object first, Object second) {
        this.taskType = type;
        this.firstArg = first;
        this.secondArg = second;
    }

    /**
     * Each case returns after its work, so no branch falls through into the next.
     */
    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskType) {
            case 2:
                ((CancelableTask) ((Map.Entry) this.firstArg).getKey()).cancel();
                return;
            case 3:
                Context context = (Context) this.firstArg;
                String toastMsg2 = (String) this.secondArg;
                androidx.fragment.app.m_2.G(context, toastMsg2);
                return;
            case 4:
                IMChatActivity.RedPacketListener redPacketListener = (IMChatActivity.RedPacketListener) this.firstArg;
                String msgId = (String) this.secondArg;
                int index = 0;
                // Scans the chat messages for the first one whose localId equals msgId, and ends
                // without changing anything if none matches.
                while (true) {
                    IMChatActivity iMChatActivity = redPacketListener.outer;
                    if (index < iMChatActivity.messages.size()) {
                        ChatMessageInfo chatMessageInfo = iMChatActivity.messages.get(index);
                        // A null localId never matches, so messages without one are skipped.
                        if (chatMessageInfo.localId == null || !chatMessageInfo.localId.equals(msgId)) {
                            index++;
                        } else {
                            // The row is marked and redrawn before the cloud-data update, so it
                            // changes even if that update fails.
                            chatMessageInfo.muted = true;
                            iMChatActivity.adapter.notifyItemChanged(index);
                            if (chatMessageInfo.rawMessage != null) {
                                try {
                                    // Parses the existing cloud custom data, sets "hbOpened" to
                                    // true and writes it back, then modifies the message through
                                    // the IM SDK so the opened state is kept; any parse or SDK
                                    // exception is swallowed and only the local change remains.
                                    JSONObject customData = new JSONObject(chatMessageInfo.rawMessage.getCloudCustomData());
                                    customData.put("hbOpened", true);
                                    chatMessageInfo.rawMessage.setCloudCustomData(customData.toString());
                                    V2TIMManager.getMessageManager().modifyMessage(chatMessageInfo.rawMessage, new EmptyTimCallback());
                                } catch (Exception unused) {
                                }
                            }
                            // The dialog shows the chat partner's avatar and the message title
                            // under the tag "lucky_hongbao".
                            LuckRedPacketDialog luckRedPacketDialog = new LuckRedPacketDialog();
                            luckRedPacketDialog.avatarUrl = iMChatActivity.targetData.avatar;
                            luckRedPacketDialog.luckText = chatMessageInfo.title;
                            luckRedPacketDialog.show(iMChatActivity.getSupportFragmentManager(), "lucky_hongbao");
                            return;
                        }
                    } else {
                        return;
                    }
                }
            case 5:
                MessageListFragment messageListFragment = (MessageListFragment) this.firstArg;
                List remoteItems = (List) this.secondArg;
                // Whole seconds, compared directly against each item's serverTime.
                long currentTime = System.currentTimeMillis() / 1000;
                SharedPreferences sharedPreferences = null;
                // Without an attached context the preferences stay null, and expired items are
                // removed without clearing their stored key.
                if (messageListFragment.getContext() != null) {
                    sharedPreferences = messageListFragment.getContext().getSharedPreferences("com.belneza.sunshine.shared", Context.MODE_PRIVATE);
                }
                for (int i = 0; i < remoteItems.size(); i++) {
                    MessageListItem messageListItem = (MessageListItem) remoteItems.get(i);
                    // For each remote item, looks for the first recent message with the same
                    // non-null role.
                    for (int j = 0; j < messageListFragment.user.recentMessages.size(); j++) {
                        MessageListItem messageListItem2 = messageListFragment.user.recentMessages.get(j);
                        if (messageListItem2.role != null && messageListItem2.role.equals(messageListItem.role)) {
                            // Unread conversations older than the limit are dropped; the rest are refreshed in place.
                            if (currentTime - messageListItem2.serverTime <= ((long) (User.getInstance().isSelf ? 1200 : 86400)) || messageListItem.isRead) {
                                boolean oldRecalled = messageListItem2.isRecalled;
                                boolean newRecalled = messageListItem.isRecalled;
                                if (oldRecalled != newRecalled) {
                                    messageListItem2.isRecalled = newRecalled;
                                }
                                long timestamp = messageListItem.timestampMillis;
                                // A zero timestamp leaves the existing one unchanged.
                                if (timestamp != 0) {
                                    messageListItem2.setTimestamp(timestamp);
                                }
                                messageListItem2.isFlagged = messageListItem.isFlagged;
                                String str = messageListItem.sourceId;
                                messageListItem2.sourceId = str;
                                messageListItem2.conversationId = messageListItem.conversationId;
                                messageListItem2.isVip = messageListItem.isVip;
                                messageListFragment.adapter.notifyItemChanged(j);
                            } else {
                                // The removed key has the form "SP_WORDS_PRICE_PREFIX_<role>".
                                String format = String.format("%s_%s", "SP_WORDS_PRICE_PREFIX", messageListItem.role);
                                if (sharedPreferences != null) {
                                    sharedPreferences.edit().remove(format).apply();
                                }
                                messageListFragment.user.recentMessages.remove(j);
                                messageListFragment.adapter.notifyItemRemoved(j);
                                // The rows after the removed one are rebound because their
                                // positions moved up by one.
                                messageListFragment.adapter.notifyItemRangeChanged(j, messageListFragment.user.recentMessages.size() - j);
                                // Deletes the IM conversation keyed by the local item's nickname
                                // and ignores the result.
                                V2TIMManager.getConversationManager().deleteConversation(messageListItem2.nickname, new EmptyTimCallback());
                            }
                            // Ends the inner scan after the first match, so each remote item
                            // touches at most one local item and the scan never continues over
                            // indices shifted by a removal.
                            j = messageListFragment.user.recentMessages.size();
                        }
                    }
                }
                return;
            case 6:
                MessageListItem item = (MessageListItem) this.firstArg;
                final String newRemark = (String) this.secondArg;
                V2TIMFriendInfo v2TIMFriendInfo = new V2TIMFriendInfo();
                // Uses the item's role as the user ID, and the callback gets the item with mode 1.
                v2TIMFriendInfo.setUserID(item.role);
                v2TIMFriendInfo.setFriendRemark(newRemark);
                V2TIMManager.getFriendshipManager().setFriendInfo(v2TIMFriendInfo, new RefreshCallback(item, 1));
                return;
            case 7:
                final CoinEmptyDialog coinEmptyDialog = (CoinEmptyDialog) this.firstArg;
                final List priceList = (List) this.secondArg;
                final int defaultValue = CoinEmptyDialog.DEFAULT;
                // Without a binding the new price list is dropped and the dialog's items stay as
                // they were.
                if (coinEmptyDialog.binding != null) {
                    coinEmptyDialog.items.clear();
                    // The list is replaced rather than appended, so repeated calls do not
                    // duplicate options.
                    coinEmptyDialog.items.addAll(priceList);
                    RecyclerView recyclerView = ((ItemDetailBinding) coinEmptyDialog.binding).tagList;
                    CoinEmptyAdapter coinEmptyAdapter = new CoinEmptyAdapter(coinEmptyDialog.getContext(), coinEmptyDialog.items);
                    // MultiCallback2 mode 9 sends selection events back to the dialog.
                    coinEmptyAdapter.listener = new MultiCallback2(coinEmptyDialog, 9);
                    recyclerView.setAdapter(coinEmptyAdapter);
                    // Preselects the first option, or passes null when the list is empty.
                    coinEmptyDialog.updatePrice(coinEmptyDialog.items.size() > 0 ? (GoldOption) coinEmptyDialog.items.get(0) : null);
                }
                return;
            case 8:
                // Shows the floating VIP notice for the two strings after a 2500 ms delay.
                VipFloating.showDelayed((String) this.firstArg, (String) this.secondArg, null, 0, 2500L, null);
                return;
            case 9:
                MomentPostActivity momentPostActivity = (MomentPostActivity) this.firstArg;
                List list = (List) this.secondArg;
                // Set to 1 however many items arrive.
                momentPostActivity.selectedCount = 1;
                int size = momentPostActivity.mediaItems.size();
                // New media goes before the trailing "add" slot.
                momentPostActivity.mediaItems.addAll(size - 1, list);
                // Drops index 9 once when the list grows past nine entries. For example, seven
                // photos plus the add slot make 8 entries; adding two inserts them at index 7,
                // giving 10, and removing index 9 drops the add slot, leaving nine photos.
                if (momentPostActivity.mediaItems.size() > 9) {
                    momentPostActivity.mediaItems.remove(9);
                }
                // Rebinds the whole list because insertion and removal shift positions.
                momentPostActivity.mediaAdapter.notifyItemRangeChanged(0, momentPostActivity.mediaItems.size());
                return;
            case 10:
                MomentAdapter momentAdapter = (MomentAdapter) this.firstArg;
                String chatPartnerRole = (String) this.secondArg;
                // Opens the gift dialog in the adapter's activity for the given partner role.
                ImMessageHelper.showGiftDialog(momentAdapter.activity, chatPartnerRole);
                return;
            case 11:
                UserEditActivity userEditActivity = (UserEditActivity) this.firstArg;
                String birthdayStr = (String) this.secondArg;
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("birthday", birthdayStr);
                // The request runs on the calling thread, and only a "state" of "1" posts
                // UiTaskRunnable mode 9 with the birthday back to the UI thread.
                String postRequest = ApiClient.postRequest("user-audit/up-birthday", hashMap);
                try {
                    if (new JSONObject(postRequest).getString("state").equals("1")) {
                        userEditActivity.runOnUiThread(new UiTaskRunnable(9, userEditActivity, birthdayStr));
                    }
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            case 12:
                UserUtils.LocationListener locationListener = (UserUtils.LocationListener) this.secondArg;
                // The listener is called only after uploadCoordinate() returns, and a null
                // listener is allowed.
                UserUtils.uploadCoordinate();
                if (locationListener != null) {
                    locationListener.onSuccess();
                    return;
                }
                return;
            default:
                PagingController controller = (PagingController) this.firstArg;
                List newItems = (List) this.secondArg;
                Reference refreshRef = controller.refreshLayoutRef;
                // Does nothing when the refresh layout has been collected or has no context, so
                // late results for a closed screen are dropped.
                if (refreshRef.get() != null && ((SwipeRefreshLayout) refreshRef.get()).getContext() != null) {
                    List currentItems = controller.items;
                    try {
                        int previousCount = currentItems.size();
                        RecyclerView.Adapter adapter = controller.adapter;
                        // Page 1 is a fresh load, so the existing rows are cleared before new ones
                        // are added.
                        if (controller.page == 1) {
                            currentItems.clear();
                            adapter.notifyItemRangeRemoved(0, previousCount);
                        }
                        Reference emptyViewRef = controller.emptyViewRef;
                        try {
                            if (newItems != null && newItems.size() != 0) {
                                controller.finished = false;
                                currentItems.addAll(newItems);
                                // The inserted range starts at the old end. For example, 20 rows
                                // plus 10 new ones make 30, so 10 rows are inserted from position
                                // 20.
                                adapter.notifyItemRangeInserted(currentItems.size() - newItems.size(), newItems.size());
                                controller.finishLoading();
                                if (emptyViewRef.get() != null) {
                                    ((View) emptyViewRef.get()).setVisibility(View.GONE);
                                }
                            } else {
                                // A null or empty result marks the list as finished.
                                controller.finished = true;
                                if (controller.page != 1) {
                                    // On later pages the counter steps back, so the same page
                                    // number is asked for again next time.
                                    controller.page--;
                                    controller.finishLoading();
                                } else {
                                    controller.finished = true;
                                    int itemCount = currentItems.size();
                                    // The page-1 clear above already emptied the list, so
                                    // itemCount is zero here before the empty view is shown.
                                    currentItems.clear();
                                    adapter.notifyItemRangeRemoved(0, itemCount);
                                    controller.finishLoading();
                                    if (emptyViewRef.get() != null) {
                                        ((View) emptyViewRef.get()).setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    } catch (Exception e2) {
                    }
                }
                return;
        }
    }
}
