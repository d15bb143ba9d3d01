/*
 * Shows the user's IM conversations in a paged list with pull to refresh and reacts to new
 * messages. bindViews creates the shared recentMessages list on the User singleton and finds the
 * views. initListeners then builds the adapter on that list, registers ConversationChangeListener
 * with the IM SDK and loads the first page. Paging runs through loadConversations, guarded by
 * loadingMore, noMoreData and nextSeq, which ConversationScrollListener and the clear dialog also
 * use. convertToItems maps SDK conversations to rows, and notifyNewMessage plays a sound, vibrates
 * or shows a popup for fresh incoming messages.
 */
package app.message;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.m_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.CallbackDispatcher;
import app.anim.ConversationItemAnimator;
import app.base.CallbackAdapter;
import app.base2.BindingFragment;
import app.call.observer.MusicPlayer;
import app.call2.Downloader;
import app.callback.ListenerAdapter;
import app.chat.MessageListAdapter2;
import app.permission.dialog.NewMessagePopup;
import app.textinput.InputDialog;
import app.ui.binding.ListRootBinding;
import androidx.viewbinding.ViewBinding;
import app.common.EmptyViewBinder;
import util.ViewFinder;
import chat.ImMessageHelper;
import chat.NotificationHelper;
import com.belneza.sunshine.MainApplication;
import com.belneza.sunshine.R;
import com.belneza.sunshine.message.model.MessageListItem;
import com.belneza.sunshine.singleton.User;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

public class ConversationListFragment extends BindingFragment {
    public static final int INITIAL_SEQ = 0;
    public RecyclerView recyclerView;
    public ConstraintLayout emptyView;
    public SwipeRefreshLayout refreshLayout;
    public MessageListAdapter2 adapter;
    /**
     * loadingMore is true while a page request is outstanding. noMoreData is set when a page comes
     * back empty. pendingLoadMore is set by the scroll listener when it reaches the end after
     * that.
     */
    public boolean loadingMore = false, noMoreData = false, pendingLoadMore = false;
    /**
     * Paging cursor for getConversationList: 0 asks for the first page, and later values come from
     * the previous result's getNextSeq.
     */
    public long nextSeq = 0;
    public User user;
    public interface ChatListener {
    }

    public ConversationListFragment.ChatListener chatListener;
    public ConversationChangeListener conversationListener;
    public Vibrator vibrator;
    public MusicPlayer soundPlayer;
    /**
     * Makes onResume send its user-list request only on the first resume.
     */
    public boolean loadedOnce = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        // 记录当前查找的 ID，缺失时用于报错
        int missingId = R.id.empty;
        // Each required view is checked in turn, and missingId advances only after a hit, so the
        // exception names the first missing view; if recycler_view is absent, the message names
        // recycler_view.
        View emptyRoot = ViewFinder.findChildViewById(R.id.empty, view);
        if (emptyRoot != null) {
            EmptyViewBinder.bind(emptyRoot);
            missingId = R.id.recycler_view;
            RecyclerView listView = (RecyclerView) ViewFinder.findChildViewById(R.id.recycler_view, view);
            if (listView != null) {
                missingId = R.id.swipe_refresh;
                if (ViewFinder.findChildViewById(R.id.swipe_refresh, view) != null) {
                    // Only the root and the RecyclerView go into the binding; swipe_refresh is
                    // only checked for presence here and is found again in bindViews.
                    return new ListRootBinding((ConstraintLayout) view, listView);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initListeners() {
        // 创建适配器
        adapter = new MessageListAdapter2((AppCompatActivity) getActivity(), this, user.recentMessages);
        recyclerView.setAdapter(adapter);

        // 使用自定义动画
        recyclerView.setItemAnimator(new ConversationItemAnimator());

        // 设置会话监听
        V2TIMManager.getConversationManager().addConversationListener(conversationListener);

        recyclerView.addOnScrollListener(new ConversationScrollListener(this));

        refreshLayout.setOnRefreshListener(new CallbackDispatcher(this, 10));
        // Marks a load as in progress before the first page request so the scroll listener does
        // not start another.
        loadingMore = true;
        loadConversations();
        // 列表项操作监听
        adapter.listener = new MessageListAdapter2.MessageActionListener() {
            @Override
            public void onItemPrimaryAction(MessageListItem item, int position) {
                // isDeleted holds the pinned state from convertToItems, so passing its negation
                // toggles the pin; errors go to PinCallback.
                V2TIMManager.getConversationManager().pinConversation(item.nickname, !item.isDeleted, new PinCallback());
            }

            @Override
            public void onItemSecondaryAction(MessageListItem item, int position) {
                final Fragment thisFragment = ConversationListFragment.this;
                InputDialog.checkFriend2(item.role);

                InputDialog dialog = new InputDialog();
                // The remark is limited to 8 characters, and the field starts with the
                // conversation's current show name, held in avatarUrl.
                dialog.maxLength = 8;
                dialog.initialText = "请设置备注";
                dialog.listener = new CallbackAdapter(position, thisFragment, item);
                // showNow runs the fragment transaction at once, so the dialog is already added
                // when setInputText is called.
                dialog.showNow(thisFragment.getChildFragmentManager(), "set_remark");
                dialog.setInputText(item.avatarUrl);
            }

            @Override
            public void onItemTertiaryAction(MessageListItem item, int position) {

            }

            @Override
            public void onItemQuaternaryAction(MessageListItem item, int position) {
                // Read before the removal, because position then belongs to the next row.
                String conversationId = item.nickname;
                user.recentMessages.remove(position);
                adapter.notifyItemRemoved(position);
                // Rows below the removed one move up, so their range is rebound too.
                adapter.notifyItemRangeChanged(position, user.recentMessages.size() - position);
                // 执行删除
                ImMessageHelper.deleteConversations(Collections.singletonList(conversationId));
            }
        };
        // notifyNewMessage relies on the vibrator and sound player created here.
        vibrator = (Vibrator) requireContext().getSystemService(Context.VIBRATOR_SERVICE);
        soundPlayer = new MusicPlayer(requireContext());
        NotificationHelper.createChannel(requireContext());
    }

    @Override
    public final void bindViews(View view) {
        user = User.getInstance();
        // A fresh list on the User singleton, so rows from an earlier instance of this fragment
        // are dropped.
        user.recentMessages = new ArrayList();
        super.bindViews(view);
        recyclerView = view.findViewById(R.id.recycler_view);
        emptyView = view.findViewById(R.id.empty);
        refreshLayout = view.findViewById(R.id.swipe_refresh);
        // initListeners uses these views and the listener, so it must run after bindViews.
        conversationListener = new ConversationChangeListener(this);
    }

    // ========== 时间格式化 ==========
    public final String formatTime(long timeStamp) {
        // timeStamp is in seconds. The current time is cut to its first 10 digits, which turns the
        // 13-digit millisecond value into whole seconds so the two can be subtracted.
        long currentTime = System.currentTimeMillis();
        String millisStr = String.valueOf(currentTime);
        // 截取前 10 位得到秒级时间戳
        if (millisStr.length() > 10) {
            millisStr = millisStr.substring(0, 10);
            currentTime = Integer.parseInt(millisStr);
        }
        int diff = (int) (currentTime - timeStamp);
        StringBuilder sb = new StringBuilder();
        Calendar now = Calendar.getInstance();
        // Seconds are turned back into milliseconds to read the calendar fields of the message
        // time.
        now.setTimeInMillis(timeStamp * 1000L);
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) + 1;
        int day = now.get(Calendar.DAY_OF_MONTH);
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);
        String monthStr = m_2.f(month, false);
        String dayStr = m_2.f(day, false);
        String hourStr = m_2.f(hour, false);
        String minuteStr = m_2.f(minute, false);
        // diff counts elapsed seconds, not calendar days. A message 3600 seconds old shows only
        // hour and minute, while one 90000 seconds old also shows month and day. A message from
        // late yesterday that is under 86400 seconds old still shows the time only.
        if (diff < 86400) {
            sb.append(String.format("%s:%s", hourStr, minuteStr));
        } else {
            sb.append(String.format("%s-%s %s:%s", monthStr, dayStr, hourStr, minuteStr));
        }
        return sb.toString();
    }

    // ========== 加载会话列表 ==========
    public final void loadConversations() {
        // Requests up to 20 conversations starting at nextSeq.
        V2TIMManager.getConversationManager().getConversationList(nextSeq, 20, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                List<V2TIMConversation> conversations = result.getConversationList();
                // An empty page ends paging. The empty view is shown only when this was the first
                // page, so a list that already has rows keeps them visible.
                if (conversations.size() < 1) {
                    // 没有更多数据
                    adapter.removeFooter();
                    noMoreData = true;
                    if (nextSeq == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    emptyView.setVisibility(View.GONE);
                    List<MessageListItem> items = convertToItems(ConversationListFragment.this, conversations);
                    // For later pages the footer is removed before the new rows are appended.
                    if (nextSeq > 0) {
                        adapter.removeFooter();
                    }

                    // The insert notification starts at the old list size, just after the last
                    // existing row.
                    int startPos = user.recentMessages.size();
                    user.recentMessages.addAll(items);
                    adapter.notifyItemRangeInserted(startPos > -1 ? startPos : 0, items.size());
                }

                // Success clears the load guard and stores the cursor for the next page, whether
                // or not the page had rows.
                loadingMore = false;
                nextSeq = result.getNextSeq();
                // Stops the refresh spinner if one is showing.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    // ========== 会话数据转换 ==========
    public static ArrayList<MessageListItem> convertToItems(ConversationListFragment fragment, List<V2TIMConversation> conversations) {
        ArrayList<MessageListItem> items = new ArrayList<>();
        List<String> userIdList = new ArrayList<>();

        for (V2TIMConversation conversation : conversations) {
            MessageListItem item = new MessageListItem();
            // Row fields carry other data than their names: avatarUrl takes the show name, remark
            // the face URL, nickname the conversation ID, role the peer user ID, sendTime the
            // order key and isDeleted the pinned flag.
            item.avatarUrl = conversation.getShowName();

            String faceUrl = conversation.getFaceUrl();
            // An empty face URL is replaced with a fixed default image address.
            if (faceUrl.equals("")) {
                faceUrl = "https://img0.baidu.com/it/u=922373226,1102907414&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=50";
            }
            item.remark = faceUrl;
            item.nickname = conversation.getConversationID();
            item.count = conversation.getUnreadCount();
            item.text = conversation.getDraftText();
            item.sendTime = conversation.getOrderKey();
            item.isDeleted = conversation.isPinned();

            V2TIMMessage lastMessage = conversation.getLastMessage();
            // -1 stands for no last message and matches neither case below, so the preview text
            // and time stay unset.
            int elemType = (lastMessage == null ? -1 : lastMessage.getElemType());
            item.role = conversation.getUserID();

            // The administrator account is left out of the user-list request.
            if (!"administrator".equals(item.role)) {
                userIdList.add(item.role);
            }

            switch (elemType) {
                // Element type 1 is a text element and 2 a custom element, matching the
                // getTextElem and getCustomElem calls.
                case 1:
                    item.name = lastMessage.getTextElem().getText();
                    item.userId = fragment.formatTime(lastMessage.getTimestamp());
                    item.serverTime = lastMessage.getTimestamp();
                    break;

                case 2:
                    item.customData = ImMessageHelper.parseCustomData(
                            lastMessage.getCustomElem().getData(),
                            item.role.equals("administrator")
                    );
                    item.isSelf = item.customData.customType == -200;
                    // The custom data's fromUserId is used as the preview when present; otherwise
                    // ImMessageHelper supplies a tip for the customType.
                    item.name = item.customData.fromUserId != null
                            ? item.customData.fromUserId
                            : ImMessageHelper.getMessageTypeTip(item.customData.customType);
                    item.userId = fragment.formatTime(lastMessage.getTimestamp());
                    item.serverTime = lastMessage.getTimestamp();
                    break;
            }

            // A locally revoked last message replaces any preview with a recall notice naming
            // either me or the other side.
            if (conversation.getLastMessage() != null && conversation.getLastMessage().getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
                String who = conversation.getLastMessage().isSelf() ? "我" : "对方";
                item.name = String.format("%s撤回了一条消息", who);
            }

            items.add(item);
        }

        TreeMap<String, Object> params = new TreeMap<>();
        params.put("to_user_ids", userIdList);
        // One user-list request covers the whole batch; its reply goes to ListenerAdapter.
        Downloader.postAsync("chat/msg-userlist", params, new ListenerAdapter(fragment, 15));
        return items;
    }

    // ========== 通知新消息提醒 ==========
    public final void notifyNewMessage(MessageListItem item) {
        // Only messages at most 3 seconds old raise an alert; serverTime is in seconds, so a
        // message stamped 5 seconds ago returns here.
        long timeDiff = System.currentTimeMillis() / 1000L - item.serverTime;
        if (timeDiff > 3) {
            return;
        }

        User user = User.getInstance();
        // Sound and vibration each follow their own user setting, and both are off while
        // isSetupFlag is set.
        if (user.newMessageVoice && !user.isSetupFlag) {
            soundPlayer.play("", R.raw.message_receive, false);
        }
        if (user.newMessageVibrate && !user.isSetupFlag) {
            vibrator.vibrate(200L);
        }

        boolean shouldShowPopup = false;
        User currentUser = User.getInstance();

        // The popup needs all of these: a started activity, empty locationText, at least
        // one unread message, a non-administrator peer, a preview that is not a call summary, and
        // a message not marked self.
        if (currentUser.startedActivityCount != 0
                && currentUser.locationText.length() <= 0
                && item.count >= 1
                && !item.role.equals("administrator")
                && !item.name.equals("[语音通话]")
                && !item.name.equals("[视频通话]")
                && !item.name.equals("[音视频通话]")
                && !item.isSelf) {
            shouldShowPopup = true;
        }

        if (shouldShowPopup) {
            NewMessagePopup.showNewMessage(MainApplication.currentActivity, item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loadedOnce) {
            loadedOnce = true;
            List<String> userIds = new ArrayList<>();
            // Sends at most the first 20 peer IDs, the same count as one page.
            for (int i = 0; i < user.recentMessages.size() && i < 20; i++) {
                userIds.add(user.recentMessages.get(i).role);
            }
            TreeMap<String, Object> params = new TreeMap<>();
            params.put("to_user_ids", userIds);
            Downloader.postAsync("chat/msg-userlist", params, new ListenerAdapter(this, 15));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initListeners so SDK conversation events stop reaching
        // this fragment.
        V2TIMManager.getConversationManager().removeConversationListener(conversationListener);
    }

}
