package app.message;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.belneza.sunshine.MainApplication;
import com.belneza.sunshine.R;
import com.belneza.sunshine.message.model.MessageListItem;
import com.belneza.sunshine.message.model.SLCustomData;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.tool.model.MessageMatchData;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import audit.AuditCheckCallback;
import app.base2.BindingFragment;
import app.base2.DialogClickDispatcher;
import app.base2.PageClickDispatcher;
import app.call.observer.MusicPlayer;
import app.call2.ApiClient;
import app.call2.CallController;
import app.call2.Downloader;
import app.call2.ThreadPoolManager;
import app.chat.MessageListAdapter;
import app.click.ActionClickListener;
import app.click.ClickHandler;
import app.data.InvitationClearEvent;
import app.dialog3.SecondConfirmDialog;
import inputmethod.CallbackDispatcher;
import app.evaluate.CommonUtils;
import app.permission.dialog.NewMessagePopup;
import app.ui.binding.MessageListBinding;
import app.ui.listener.ClickRouter;
import app.adapters.MultiCallback2;
import we.PrivateAccostApi;
import chat.ConversationListCallback;
import chat.ImMessageHelper;
import chat.NotificationHelper;
import holder.UnreadCountEvent;
import permissions.PermissionRequest;
import util.EventBusHelper;
import util.ViewFinder;

/**
 * Conversation list screen. Rows 0 to 3 of user.recentMessages are fixed (types 0 to 3), and other
 * methods address them by index. An optional notice row (type 5) comes next, then conversation
 * rows, with a single type 4 header placed after the pinned ones.
 */
public class MessageListFragment extends BindingFragment {
    public static final int ZERO = 0;

    public MessageListAdapter adapter;
    public RecyclerView recyclerView;
    public boolean isNotificationEnabled = true;

    public TextView flowTitle;
    public CardView flowContainer;
    public TextView restoreButton;

    public ConstraintLayout notificationContainer;
    public View closeView;
    public View confirmView;
    public View clearView;


    public SwipeRefreshLayout refreshLayout;
    public boolean isLoadingList = false;
    public boolean isInitialLoad = false;
    public boolean hasNoticeItem;
    public boolean hasAddedHeader;
    public boolean reachedEnd = false;
    public boolean prefetched;
    public boolean isInitialized = false;
    public long nextSeq = 0;
    public View listTopView;
    public User user;

    public ConversationListener conversationListener;
    public Vibrator vibrator;
    public MusicPlayer soundPlayer;
    public MessageListItem pendingNotice;

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // Each required view is checked in layout order. missingId always holds the ID being
        // tested, so the exception names the first view that is absent.
        View view = inflater.inflate(R.layout.fragment_message_with_banner, container, false);
        int missingId = R.id.btn_clear;
        if (ViewFinder.findChildViewById(R.id.btn_clear, view) != null) {
            missingId = R.id.btn_close;
            if (ViewFinder.findChildViewById(R.id.btn_close, view) != null) {
                missingId = R.id.btn_confirm;
                if (ViewFinder.findChildViewById(R.id.btn_confirm, view) != null) {
                    missingId = R.id.btn_list_top;
                    if (ViewFinder.findChildViewById(R.id.btn_list_top, view) != null) {
                        missingId = R.id.btn_no_enough_info;
                        TextView noEnoughInfoButton = (TextView) ViewFinder.findChildViewById(R.id.btn_no_enough_info, view);
                        if (noEnoughInfoButton != null) {
                            missingId = R.id.btn_restore;
                            if (ViewFinder.findChildViewById(R.id.btn_restore, view) != null) {
                                missingId = R.id.container_flow;
                                if (ViewFinder.findChildViewById(R.id.container_flow, view) != null) {
                                    missingId = R.id.container_no_disturb;
                                    ConstraintLayout noDisturbContainer = (ConstraintLayout) ViewFinder.findChildViewById(R.id.container_no_disturb,
                                            view);
                                    if (noDisturbContainer != null) {
                                        missingId = R.id.container_no_enough_info;
                                        CardView noEnoughInfoCard = (CardView) ViewFinder.findChildViewById(R.id.container_no_enough_info, view);
                                        if (noEnoughInfoCard != null) {
                                            missingId = R.id.container_notification;
                                            if (ViewFinder.findChildViewById(R.id.container_notification, view) != null) {
                                                missingId = R.id.icon_hidden;
                                                ImageView hiddenIcon = (ImageView) ViewFinder.findChildViewById(R.id.icon_hidden, view);
                                                if (hiddenIcon != null) {
                                                    missingId = R.id.icon_no_disturb;
                                                    ImageView noDisturbIcon = (ImageView) ViewFinder.findChildViewById(R.id.icon_no_disturb, view);
                                                    if (noDisturbIcon != null) {
                                                        missingId = R.id.icon_sigh;
                                                        if (ViewFinder.findChildViewById(R.id.icon_sigh, view) != null) {
                                                            missingId = R.id.message_bell;
                                                            if (ViewFinder.findChildViewById(R.id.message_bell, view) != null) {
                                                                missingId = R.id.recycler_view;
                                                                RecyclerView recycler = (RecyclerView) ViewFinder.findChildViewById(R.id.recycler_view,
                                                                        view);
                                                                if (recycler != null) {
                                                                    missingId = R.id.swipe_refresh;
                                                                    if (ViewFinder.findChildViewById(R.id.swipe_refresh,
                                                                            view) != null) {
                                                                        missingId = R.id.title_disturb;
                                                                        AppCompatTextView disturbTitle = (AppCompatTextView) ViewFinder.findChildViewById(R.id.title_disturb,
                                                                                view);
                                                                        if (disturbTitle != null) {
                                                                            missingId = R.id.title_flow;
                                                                            if (ViewFinder.findChildViewById(R.id.title_flow, view)
                                                                                    != null) {
                                                                                missingId = R.id.title_left;
                                                                                if (ViewFinder.findChildViewById(R.id.title_left, view)
                                                                                        != null) {
                                                                                    missingId = R.id.title_no_enough_info;
                                                                                    TextView noEnoughInfoTitle = (TextView) ViewFinder.findChildViewById(R.id.title_no_enough_info,
                                                                                            view);
                                                                                    if (noEnoughInfoTitle != null) {
                                                                                        missingId = R.id.title_notification;
                                                                                        if (ViewFinder.findChildViewById(R.id.title_notification,
                                                                                                view) != null) {
                                                                                            return new MessageListBinding((ConstraintLayout) view,
                                                                                                    noEnoughInfoButton, noDisturbContainer, noEnoughInfoCard, hiddenIcon, noDisturbIcon,
                                                                                                    recycler, disturbTitle, noEnoughInfoTitle);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its resource name so the error message is
        // readable.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void bindViews(View root) {
        super.bindViews(root);
        recyclerView = root.findViewById(R.id.recycler_view);
        refreshLayout = root.findViewById(R.id.swipe_refresh);
        clearView = root.findViewById(R.id.btn_clear);

        flowContainer = root.findViewById(R.id.container_flow);
        flowTitle = root.findViewById(R.id.title_flow);
        restoreButton = root.findViewById(R.id.btn_restore);
        restoreButton.getPaint().setFakeBoldText(true);

        TextView noticeTitle = ((MessageListBinding) binding).noEnoughInfoButton;
        notificationContainer = (ConstraintLayout) CommonUtils.boldAndFind(
                noticeTitle, true, root, R.id.container_notification);
        closeView = root.findViewById(R.id.btn_close);
        confirmView = root.findViewById(R.id.btn_confirm);
        listTopView = root.findViewById(R.id.btn_list_top);
        ((MessageListBinding) binding).noEnoughInfoTitle.getPaint().setFakeBoldText(true);
    }

    @Override
    public final void initListeners() {
        listTopView.setOnClickListener(new PageClickDispatcher(this, 10));
        recyclerView.addOnScrollListener(new ChatScrollListener(this));

        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        // Both flags are raised before the request goes out. The callback clears isLoadingList on
        // both success and error.
        isInitialLoad = true;
        isLoadingList = true;
        loadConversations();

        adapter.listener = new AdapterCallback(this);

        clearView.setOnClickListener(new DialogClickDispatcher(this, 13));
        restoreButton.setOnClickListener(new ClickRouter(this, 13));
        ((MessageListBinding) binding).noEnoughInfoButton.setOnClickListener(new ActionClickListener(this, 9));
        vibrator = (Vibrator) requireContext().getSystemService(Context.VIBRATOR_SERVICE);
        soundPlayer = new MusicPlayer(requireContext());
        ((MessageListBinding) binding).noDisturbContainer.setOnClickListener(new SettingsClickListener(this, 0));
    }

    @Override
    public final void loadData() {
        // The four fixed rows must be added in this order. refreshAdministratorItem reads index 1
        // and refreshBadgeCount reads index 3.
        user = User.getInstance();
        user.recentMessages = new ArrayList<>();

        conversationListener = new ConversationListener(this);
        V2TIMManager.getConversationManager().addConversationListener(conversationListener);

        MessageListItem firstItem = new MessageListItem();
        firstItem.type = 0;
        user.recentMessages.add(firstItem);
        MessageListItem adminItem = new MessageListItem();
        adminItem.type = 1;
        adminItem.role = "administrator";
        user.recentMessages.add(adminItem);
        MessageListItem thirdItem = new MessageListItem();
        thirdItem.type = 2;
        user.recentMessages.add(thirdItem);
        MessageListItem badgeItem = new MessageListItem();
        badgeItem.type = 3;
        user.recentMessages.add(badgeItem);
        // After this, every change to user.recentMessages is followed by a matching adapter notify
        // call.
        adapter = new MessageListAdapter((AppCompatActivity) getActivity(), this, user.recentMessages);
        recyclerView.setAdapter(adapter);
        Downloader.fetchUrl("main/banner-imlist", new MultiCallback2(this, 8));
        refreshAdministratorItem();
        ArrayList<V2TIMConversation> items = new ArrayList<>();
        PageResultListener loadCallback = new PageResultListener(this);
        V2TIMManager.getConversationManager().getConversationList(0, 100, new ConversationListCallback(loadCallback, items, 0, 0));
    }

    /**
     * Maps IM conversations to list rows. The fields hold exactly what is assigned here: avatarUrl
     * gets the show name, remark gets the face URL or a fixed fallback when it is empty, nickname
     * gets the conversation ID, role gets the peer user ID and isDeleted gets the pinned flag.
     * Other methods read them under these names.
     */
    public static ArrayList buildConversationItems(MessageListFragment fragment, List conversations, boolean includeAdmin, boolean forceShow) {
        ArrayList<MessageListItem> items = new ArrayList<>();
        ArrayList<String> userIds = new ArrayList<>();
        long currentTimeSeconds = System.currentTimeMillis() / 1000L;
        int pinnedCount = 0;

        for (Iterator<V2TIMConversation> iterator = conversations.iterator(); iterator.hasNext(); ) {
            V2TIMConversation timConversation = iterator.next();
            MessageListItem item = new MessageListItem();
            item.avatarUrl = timConversation.getShowName();
            item.remark = !timConversation.getFaceUrl().equals("") ? timConversation.getFaceUrl() : "https://img0.baidu.com/it/u=922373226,1102907414&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=50";
            item.nickname = timConversation.getConversationID();
            item.count = timConversation.getUnreadCount();
            item.text = timConversation.getDraftText();
            item.sendTime = timConversation.getOrderKey();
            item.isDeleted = timConversation.isPinned();
            V2TIMMessage lastMessage = timConversation.getLastMessage();
            // Without a last message elemType is -1, so the default branch leaves elapsedSeconds
            // at 0 and the row never counts as old.
            int elemType = lastMessage == null ? -1 : lastMessage.getElemType();
            item.role = timConversation.getUserID();
            // The administrator is left out of the IDs posted to chat/msg-userlist.
            if (!"administrator".equals(item.role)) {
                userIds.add(item.role);
            }

            long elapsedSeconds;
            switch (elemType) {
                case 1:
                    item.name = lastMessage.getTextElem().getText();
                    item.userId = fragment.formatTimestamp(lastMessage.getTimestamp());
                    item.serverTime = lastMessage.getTimestamp();
                    elapsedSeconds = currentTimeSeconds - lastMessage.getTimestamp();
                    // Any parse failure is ignored and isVip keeps its default. When hasHB is
                    // present, isVip is true only if hbOpened is missing or false and hbExpire (in
                    // seconds) is still ahead of now.
                    try {
                        JSONObject jsonObject = new JSONObject(lastMessage.getCloudCustomData());
                        if (jsonObject.has("hasHB")) {
                            long endTime = jsonObject.getLong("hbExpire");
                            boolean notOpened = !jsonObject.has("hbOpened") || !jsonObject.getBoolean("hbOpened");
                            item.isVip = notOpened && System.currentTimeMillis() / 1000L < endTime;
                        }
                    } catch (Exception e) {
                    }
                    break;
                case 2:
                    SLCustomData customData = ImMessageHelper.parseCustomData(lastMessage.getCustomElem().getData(), item.role.equals("administrator"));
                    item.customData = customData;
                    // customType -200 marks the row as isSelf, which later suppresses the
                    // new-message popup.
                    item.isSelf = customData.customType == -200;
                    item.name = item.customData.fromUserId != null ? item.customData.fromUserId : ImMessageHelper.getMessageTypeTip(item.customData.customType);
                    item.userId = fragment.formatTimestamp(lastMessage.getTimestamp());
                    item.serverTime = lastMessage.getTimestamp();
                    elapsedSeconds = currentTimeSeconds - lastMessage.getTimestamp();
                    break;
                default:
                    elapsedSeconds = 0;
                    break;
            }

            // Status 6 replaces the preview text whatever the element type was.
            if (timConversation.getLastMessage() != null && timConversation.getLastMessage().getStatus() == 6) {
                item.name = String.format("%s撤回了一条消息", timConversation.getLastMessage().isSelf() ? "我" : "对方");
            }

            User instance = User.getInstance();
            boolean shouldFilter = false;
            if (lastMessage != null) {
                boolean isOwnMessage = lastMessage.getSender().equals(instance.userId);
                // Same as isMale != isOwnMessage. A male user filters rows whose last message came
                // from the peer, and any other user filters rows whose last message they sent.
                if ((instance.isMale && !isOwnMessage) || (!instance.isMale && isOwnMessage)) {
                    shouldFilter = true;
                }
            }

            // Age limit is 600 s when the user is isSelf and 43200 s otherwise. For example, a
            // message from 700 s ago counts as old only in the first case.
            boolean isOld = elapsedSeconds > (User.getInstance().isSelf ? 600 : 43200);
            // A filtered row still shows if it is recent, pinned or forceShow is set. The
            // administrator row shows only with includeAdmin, which loadConversations passes as
            // false.
            boolean showMessage = (!shouldFilter || !isOld || timConversation.isPinned() || forceShow)
                    && (!"administrator".equals(item.role) || includeAdmin);

            if (showMessage) {
                items.add(item);
            }

            if (timConversation.isPinned()) {
                pinnedCount++;
            }
        }

        TreeMap<String, Serializable> params = new TreeMap<>();
        params.put("to_user_ids", userIds);
        // Posted once per batch, even when userIds is empty.
        Downloader.postAsync("chat/msg-userlist", params, new CallbackDispatcher(fragment, 10));

        // The type 4 header is added at most once per fragment, directly after the pinned rows.
        // The index is clamped to the list size. For example, with 3 pinned but only 2 rows kept,
        // it goes at index 2.
        if (!fragment.hasAddedHeader) {
            fragment.hasAddedHeader = true;
            int insertIndex = Math.min(pinnedCount, items.size());
            MessageListItem headerItem = new MessageListItem();
            headerItem.type = 4;
            items.add(insertIndex, headerItem);
        }

        return items;
    }

    // Replaces, moves or inserts an updated conversation so the list stays ordered.
    public static void upsertConversationItem(MessageListFragment fragment, MessageListItem item) {
        String role = item.role;
        boolean isOtherUser = role != null && !role.equals(fragment.user.locationText);
        int firstIndex;
        if (fragment.hasNoticeItem) {
            firstIndex = 5;
        } else {
            firstIndex = 4;
        }
        int existingIndex = firstIndex;
        int matchIndex = -1;
        int insertIndex = -1;
        int headerIndex = -1;
        while (true) {
            if (existingIndex >= fragment.user.recentMessages.size()) {
                existingIndex = matchIndex;
                break;
            }
            MessageListItem current = fragment.user.recentMessages.get(existingIndex);
            // Rows with a null role, such as the header, never become the insertion point.
            if (insertIndex == -1 && current.role != null && item.sendTime >= current.sendTime && item.serverTime >= current.serverTime) {
                insertIndex = existingIndex;
            }
            String itemRole = item.role;
            // A match found after the insertion point ends the scan with existingIndex on it. A
            // match found before it is kept in matchIndex and the scan continues.
            if (itemRole != null && itemRole.equals(current.role)) {
                if (insertIndex != -1) {
                    break;
                }
                matchIndex = existingIndex;
            }
            if (current.type == 4) {
                headerIndex = existingIndex;
            }
            existingIndex++;
        }
        // With no older row, the item goes to the end.
        if (insertIndex == -1) {
            insertIndex = fragment.user.recentMessages.size();
        }
        if (headerIndex != -1) {
            // When a header exists, a pinned item (isDeleted) that would land after the header is
            // sent to firstIndex instead. Unpinned items keep their computed position.
            insertIndex = !item.isDeleted || headerIndex >= insertIndex ? insertIndex : firstIndex;
        }
        // These user fields are copied over from the old row, since buildConversationItems never
        // sets them.
        if (existingIndex != -1) {
            MessageListItem existing = fragment.user.recentMessages.get(existingIndex);
            item.conversationId = existing.conversationId;
            item.sourceId = existing.sourceId;
            item.isFlagged = existing.isFlagged;
            item.isRecalled = existing.isRecalled;
        }
        // Sound, vibration and popup happen only for rows with unread messages whose role differs
        // from user.locationText.
        if (isOtherUser && item.count > 0) {
            fragment.playReceiveFeedback(item);
        }
        // Same position means an in-place replace with a single change notification.
        if (existingIndex == insertIndex) {
            fragment.user.recentMessages.set(existingIndex, item);
            fragment.adapter.notifyItemChanged(existingIndex);
        } else {
            if (existingIndex != -1) {
                fragment.user.recentMessages.remove(existingIndex);
                fragment.adapter.notifyItemRemoved(existingIndex);
                fragment.adapter.notifyItemRangeChanged(existingIndex, fragment.user.recentMessages.size() - existingIndex);
                // Removing the old row shifts later positions down by one. For example, old at 6
                // and target 9 gives an insert at 8.
                if (insertIndex > existingIndex) {
                    insertIndex--;
                }
            }
            // A hidden, unpinned item is removed and not re-inserted.
            if (!item.hidden || item.isDeleted) {
                List<MessageListItem> messages = fragment.user.recentMessages;
                // Clamped so add never goes past the end of the list.
                int position = Math.min(insertIndex, messages.size());
                messages.add(position, item);
                fragment.adapter.notifyItemInserted(position);
                fragment.adapter.notifyItemRangeChanged(position, fragment.user.recentMessages.size() - position);
            }
        }
    }

    public final void fetchBannerData() {
        if (getContext() == null) {
            return;
        }

        PrivateAccostApi.requestAccost(false, false, new PageResultListener(this));
    }

    public static void showSystemMessageDialog(MessageListFragment fragment, MessageListItem item) {
        // showNow commits at once, so the dialog is only shown while the activity is resumed.
        if (fragment.getActivity() == null || !fragment.getActivity().getLifecycle().getCurrentState().equals(Lifecycle.State.RESUMED)) {
            return;
        }

        // Nothing is shown when the item has no count.
        if (item.count != 0) {
            SecondConfirmDialog dialog = new SecondConfirmDialog();
            dialog.mode = 2;
            dialog.showNow(fragment.getChildFragmentManager(), "system_msg");
            dialog.setTitleText(item.customData.sound);
            dialog.setCancelable(false);
            dialog.middleText.setText("我知道了");
        }
    }

    public final void refreshAdministratorItem() {
        // Builds the conversation ID "c2c_administrator" for the fixed row at index 1.
        String conversationID = String.format("c2c_%s", "administrator");
        V2TIMManager.getConversationManager().getConversation(conversationID, new V2TIMValueCallback<V2TIMConversation>() {
            public void onSuccess(V2TIMConversation timConversation) {
                // Only updates when row 1 is still the administrator row (type 1).
                if (user.recentMessages.size() > 1 && user.recentMessages.get(1).type == 1) {
                    boolean changed = false;
                    V2TIMMessage lastMsg = timConversation.getLastMessage();
                    String lastMessageText;
                    int elemType = lastMsg == null ? -1 : lastMsg.getElemType();
                    if (lastMsg != null) {
                        if (elemType == 1) {
                            lastMessageText = lastMsg.getTextElem().getText();
                        } else if (elemType == 2) {
                            SLCustomData customData = ImMessageHelper.parseCustomData(lastMsg.getCustomElem().getData(), true);
                            lastMessageText = customData.fromUserId != null ? customData.fromUserId : ImMessageHelper.getMessageTypeTip(customData.customType);
                            // A locked notice with unread messages records backgroundColor in
                            // seenNoticeIds, without duplicates.
                            if (customData.isLocked && timConversation.getUnreadCount() > 0) {
                                MessageListFragment.addUniqueSessionId(timConversation.getUnreadCount(), customData.backgroundColor);
                            }

                            if (customData.isReadOnly) {
                                MessageListFragment.notifyUnreadCount(timConversation.getUnreadCount());
                            }
                        } else {
                            lastMessageText = "[暂无通知]";
                        }
                    } else {
                        lastMessageText = "[暂无通知]";
                    }

                    // When the show name is just the raw ID, a display label is used instead.
                    if (timConversation.getShowName().equals("administrator")) {
                        changed = true;
                    }

                    user.recentMessages.get(1).avatarUrl = changed ? "小助手" : timConversation.getShowName();
                    user.recentMessages.get(1).name = lastMessageText;
                    user.recentMessages.get(1).count = timConversation.getUnreadCount();
                    user.recentMessages.get(1).remark = timConversation.getFaceUrl();
                    adapter.notifyItemChanged(1);
                }
            }

            public void onError(int code, String message) {
            }
        });
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // This order is required. loadData needs recyclerView from bindViews, and initListeners
        // sets adapter.listener on the adapter that loadData creates.
        this.bindViews(view);
        this.loadData();
        this.initListeners();
        // Matched by unregister in onDestroy. onInvitationClear runs on the main thread.
        EventBus.getDefault().register(this);
    }

    public static void notifyUnreadCount(int unreadCount) {
        if (unreadCount == 0) {
            return;
        }
        UnreadCountEvent event = new UnreadCountEvent();
        event.visible = true;
        EventBusHelper.post(event);
    }

    /**
     * Adds sessionId to seenNoticeIds only if it is not already there. A zero locks value adds
     * nothing.
     */
    public static void addUniqueSessionId(int locks, String sessionId) {
        if (locks == 0) {
            return;
        }
        User user = User.getInstance();
        boolean exists = false;
        for (int i = 0; i < user.seenNoticeIds.size(); ++i) {
            if (user.seenNoticeIds.get(i).equals(sessionId)) {
                exists = true;
            }
        }

        if (!exists) {
            user.seenNoticeIds.add(sessionId);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with addConversationListener in loadData.
        V2TIMManager.getConversationManager().removeConversationListener(conversationListener);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onInvitationClear(InvitationClearEvent event) {
        this.refreshAdministratorItem();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (prefetched) {
            ThreadPoolManager.getInstance().execute(new androidx.emoji2.text.m_2(this, 12));
        } else {
            Downloader.fetchUrl("user/basic-data", new RefreshListener(this));
        }

        refreshBadgeCount();
        MessageListBinding messageBinding = (MessageListBinding) binding;
        // Settings stays visible while either mode is on. The title shows the combined text only
        // when both are on.
        messageBinding.noDisturbContainer.setVisibility(user.privateAccostSwitch == 0 || user.loginInvisibleValue == 1 ? View.VISIBLE : View.GONE);
        messageBinding.disturbTitle.setText(user.privateAccostSwitch == 0 && user.loginInvisibleValue == 1 ? "已开启勿扰+隐身模式" : user.loginInvisibleValue == 1 ? "已开启隐身模式" : "已开启勿扰模式");
        messageBinding.hiddenIcon.setVisibility(user.privateAccostSwitch == 0 ? View.VISIBLE : View.GONE);
        messageBinding.noDisturbIcon.setVisibility(user.loginInvisibleValue == 1 ? View.VISIBLE : View.GONE);
        getContext();
        Downloader.fetchUrl("user/last-browse-data", new BrowseResultListener(this, 0));
    }

    /**
     * Any exception, for example a null matchData, is swallowed and the card is left unchanged.
     */
    public final void updateBanStatus() {
        try {
            MessageMatchData matchData = User.getInstance().matchData;
            if (matchData.isMatched) {
                flowTitle.setText("您的账号存在违规行为，已停止为您推荐其他用户");
                restoreButton.setText("查看详情");
                updateNotificationCard(true);
            } else if (matchData.enabled) {
                flowTitle.setText(getString(R.string.match_bans));
                restoreButton.setText("需要");
                updateNotificationCard(true);
            } else {
                updateNotificationCard(false);
            }
        } catch (Exception e) {
        }
    }

    public final void updateNotificationCard(boolean matchEnabled) {
        if (flowContainer == null || binding == null || getContext() == null) {
            return;
        }

        // While the not-enough-info card is visible, both the notification and flow cards stay
        // hidden.
        if (((MessageListBinding) binding).noEnoughInfoCard.getVisibility() == View.VISIBLE) {
            notificationContainer.setVisibility(View.GONE);
            flowContainer.setVisibility(View.GONE);
        } else if (matchEnabled) {
            flowContainer.setVisibility(View.VISIBLE);
        } else {
            flowContainer.setVisibility(View.GONE);
            // The notification prompt appears only when POST_NOTIFICATIONS is not granted.
            if (isNotificationEnabled) {
                NotificationHelper.createChannel(getContext());
                boolean hasPermission = android.os.Build.VERSION.SDK_INT < 33 || PermissionRequest.isGranted(requireContext(), "android.permission.POST_NOTIFICATIONS");
                notificationContainer.setVisibility(hasPermission ? View.GONE : View.VISIBLE);
                closeView.setOnClickListener(new SettingsClickListener(this, 1));
                confirmView.setOnClickListener(new ClickHandler(this, 12));
            }
        }
    }

    /**
     * Field mapping for the notice row: remark is the title, count is the level, muted is isNew
     * and name is the remark text.
     */
    public final void addNoticeItem(long timestamp, String title, int level, String remark, boolean isNew) {
        MessageListItem item = new MessageListItem();
        item.type = 5;
        item.serverTime = timestamp;
        item.userId = this.formatTimestamp(timestamp);
        item.remark = title;
        item.count = level;
        item.isSelf = true;
        item.muted = isNew;
        item.name = remark;
        this.pendingNotice = item;
        this.insertNoticeItem();
    }

    /**
     * hasUserVideos stays false on any failure, and the result is always handed to the main
     * looper.
     */
    public final void checkUserVideoAudit() {
        boolean hasUserVideos = false;
        try {
            String response = ApiClient.getRequest("user/audit-data");
            JSONObject json = new JSONObject(response);
            hasUserVideos = json.has("user_videos");
        } catch (Exception e) {
            // fetch failed silently
        }

        new Handler(Looper.getMainLooper()).post(new AuditCheckCallback(1, this, hasUserVideos));
    }

    // Inserts the pending notice item (type 5) after the fixed header rows.
    public final void insertNoticeItem() {
        if (pendingNotice == null) {
            return;
        }
        hasNoticeItem = true;
        List<MessageListItem> messages = user.recentMessages;
        // Index 4 sits right after the fixed rows and ahead of any conversation rows. It is
        // clamped when the list is shorter.
        int insertIndex = Math.min(4, messages.size());
        messages.add(insertIndex, pendingNotice);
        adapter.notifyItemInserted(insertIndex);
        adapter.notifyItemRangeChanged(insertIndex, user.recentMessages.size() - insertIndex);
    }

    // Inverse of insertNoticeItem: removes the notice item from the list.
    public final void removeNoticeItem() {
        User user = User.getInstance();
        int index = -1;
        // The search starts at index 3. When no notice row exists, nothing is removed but the
        // flags are still reset.
        for (int i = 3; i < user.recentMessages.size(); i++) {
            if (user.recentMessages.get(i).type == 5) {
                index = i;
                break;
            }
        }
        if (index > 0) {
            user.recentMessages.remove(index);
            adapter.notifyItemRemoved(index);
            adapter.notifyItemRangeChanged(index, user.recentMessages.size() - index);
        }
        hasNoticeItem = false;
        pendingNotice = null;
    }
    public final void refreshBadgeCount() {
        // Row 3 is the badge row. It is redrawn only when the count actually changed.
        if (user.recentMessages.size() > 0 && user.recentMessages.get(3).type == 3 && user.recentMessages.get(3).count != user.unreadTotal) {
            user.recentMessages.get(3).count = user.unreadTotal;
            adapter.notifyItemChanged(3);
        }

    }

    /**
     * ts is in seconds. The first 10 digits of the current millisecond time give seconds, e.g.
     * 1700000000123 gives 1700000000.
     */
    public final String formatTimestamp(long ts) {
        long currentMillis = System.currentTimeMillis();
        String digits = String.valueOf(currentMillis);
        int elapsed = (int) ((digits.length() > 10 ? Integer.parseInt(digits.substring(0, 10)) : currentMillis) - ts);
        StringBuilder sb = new StringBuilder();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ts * 1000L);
        calendar.get(Calendar.YEAR);

        String month = androidx.fragment.app.m_2.f(calendar.get(Calendar.MONTH) + 1, false);
        String day = androidx.fragment.app.m_2.f(calendar.get(Calendar.DAY_OF_MONTH), false);
        String hour = androidx.fragment.app.m_2.f(calendar.get(Calendar.HOUR_OF_DAY), false);
        String minute = androidx.fragment.app.m_2.f(calendar.get(Calendar.MINUTE), false);
        // Under 86400 s old shows "hour:minute". Older times add "month-day" in front.
        if (elapsed < 86400) {
            sb.append(String.format("%s:%s", hour, minute));
        } else {
            sb.append(String.format("%s-%s %s:%s", month, day, hour, minute));
        }

        return sb.toString();
    }

    public final void playReceiveFeedback(MessageListItem item) {
        long currentTimeSeconds = System.currentTimeMillis() / 1000L;
        // Only messages at most 3 s old trigger feedback, so a sync of older conversations stays
        // silent.
        if (currentTimeSeconds - item.serverTime > 3L) {
            return;
        }

        User instance = User.getInstance();
        // Sound is skipped during a connected call. Vibration is not.
        if (instance.newMessageVoice && !instance.isSetupFlag && !CallController.getInstance().connected) {
            soundPlayer.play("", R.raw.message_receive, false);
        }

        if (instance.newMessageVibrate && !instance.isSetupFlag) {
            vibrator.vibrate(200);
        }

        showNotification(item);
    }

    public final void loadConversations() {
        V2TIMManager.getConversationManager().getConversationList(nextSeq, 50, new V2TIMValueCallback<V2TIMConversationResult>() {
            public void onSuccess(V2TIMConversationResult result) {
                List<V2TIMConversation> conversations = result.getConversationList();
                // An empty page marks the end of the list and removes the footer.
                if (conversations.size() < 1) {
                    adapter.removeFooter();
                    reachedEnd = true;
                } else {
                    ArrayList<MessageListItem> items = MessageListFragment.buildConversationItems(MessageListFragment.this, conversations, false, false);
                    // nextSeq above 0 means this is a later page, which has a footer to remove
                    // first.
                    if (nextSeq > 0) {
                        adapter.removeFooter();
                    }

                    int startPosition = user.recentMessages.size();
                    user.recentMessages.addAll(items);
                    adapter.notifyItemRangeInserted(startPosition, items.size());
                }

                isInitialLoad = false;
                // The cursor for the next page comes from the result.
                nextSeq = result.getNextSeq();
                isLoadingList = false;
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }

                // The notice row is inserted once conversations exist, unless it is already
                // present.
                if (!hasNoticeItem) {
                    insertNoticeItem();
                }
            }

            public void onError(int errorCode, String errorMessage) {
                isLoadingList = false;
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    // A row was opened: the long-no-reply badge may have to follow the counts read meanwhile.
    public final void onConversationClick() {
        refreshBadgeCount();
    }

    /**
     * The adapter's way back to this fragment, for the row menus.
     */
    public static final class AdapterCallback implements MessageListAdapter.MessageListCallback {
        public final MessageListFragment fragment;

        public AdapterCallback(MessageListFragment fragment) {
            this.fragment = fragment;
        }
    }

    public final void showNotification(MessageListItem item) {
        User instance = User.getInstance();
        // In the background (no started activity) there is no popup.
        if (instance.startedActivityCount == 0) {
            return;
        }

        // Popups appear only when locationText is empty and the row has unread messages.
        if ((instance.locationText == null || instance.locationText.length() <= 0) && item.count >= 1) {
            if (item.role.equals("administrator") && item.customData != null && !item.customData.notifyUser) {
                return;
            }

            // Call tips and self-marked rows never produce a popup.
            if (item.name.equals("[语音通话]") || item.name.equals("[视频通话]") || item.name.equals("[音视频通话]") || item.isSelf) {
                return;
            }

            NewMessagePopup.showNewMessage(MainApplication.currentActivity, item);
        }
    }
}
