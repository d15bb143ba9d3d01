/*
 * The chat screen for one IM user. onCreate reads the target from the User singleton and decides
 * whether it is the system conversation. initViews, setupListeners and loadData each return at
 * once when there is no target. The messages list is shared with ChatMessageAdapter, and new rows
 * reach it through appendMessage, which keeps a footer row last. Outgoing text, images and voice
 * all go through ImMessageHelper.sendChatWords, with ChatViewListener reporting back, and the many
 * listener classes receive this activity and call its public methods and fields.
 */
package com.belneza.sunshine.message;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belneza.sunshine.R;
import com.belneza.sunshine.message.model.IMTargetData;
import com.belneza.sunshine.singleton.User;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.base2.BaseBindingActivity;
import app.base2.PageClickDispatcher;
import app.call2.Downloader;
import app.chat.ChatMessageAdapter;
import app.chat.EmojiAdapter;
import app.data.ChatMessageInfo;
import app.data.LabelPair;
import app.dialog2.AudioRecordDialog;
import app.dialog2.CallTypeDialog;
import app.dialog2.EasyHelloDialog;
import app.message.ChatClickListener;
import app.message.ChatClickListener2;
import app.message.ChatHeaderRefreshTask;
import app.message.ChatHistoryLoadCallback;
import app.message.ChatHistoryPrependCallback;
import app.message.ChatInputCallback;
import app.message.ChatInputListener;
import app.message.ChatKeyClickListener;
import app.message.ChatMessageListener;
import app.message.ChatMoreClickListener;
import app.message.ChatPanelListener;
import app.message.ChatViewListener;
import app.message.ContextCallback;
import app.message.HideVideoUserClickListener;
import app.message.VideoErrorListener;
import app.message.VideoPreparedListener;
import app.task5.DataCallback;
import app.ui.binding.DetailPageBinding;
import app.widget.ToolbarView;
import chat.ImMessageHelper;
import util.ViewFinder;

/**
 * The one-to-one chat with User.imTarget (set by whoever opens it; the intent has no extras).
 * Messages go out through chat/im-words (ImMessageHelper.sendChatWords) and come in through
 * ChatMessageListener.
 */
public class IMChatActivity extends BaseBindingActivity<DetailPageBinding> {
    public static final int DEFAULT_MODE = 0;
    public static final int DEFAULT_VALUE = 0;
    public static final int DEFAULT_FLAG = 0;
    public static final int DEFAULT_TYPE = 0;
    public static final int INITIAL_STATE = 0;
    public static final int INIT_STATE = 0;
    public static final int STATE_FLAG = 0;
    /**
     * Shown in the eight-column emoji grid; EmojiAdapter receives this fixed list itself.
     */
    public static final List<String> EMOJIS = Arrays.asList("😀", "😁", "😂", "🤣", "😊", "😍", "😘", "😜",
            "😎", "🤔", "😴", "😭", "😡", "👍", "👏", "🙏", "💪", "🌹", "❤️", "💔", "🎉", "🔥", "😅", "🥰");

    /**
     * Shared by reference with ChatMessageAdapter, so every change here must be followed by the
     * matching notify call on adapter; oldest rows come first and the newest are appended at the
     * end.
     */
    public final ArrayList<ChatMessageInfo> messages = new ArrayList<>();
    public ChatMessageAdapter adapter;
    public RecyclerView recyclerView;
    public IMTargetData targetData;
    // Profile card and divider above the history; older pages go in below them.
    public int headerCount;
    /**
     * While set, loadOlder only stops the refresh spinner; reloadChat resets it to false.
     */
    public boolean noMoreHistory;
    public boolean historyEmpty;
    public boolean isMatchChat;
    public boolean matchTipShown;
    public boolean onlyInviteReceived;
    public boolean freeChatActive;
    public long freeChatEndTime;
    public boolean scoreTipsShown;
    public boolean isServiceChat;
    public boolean isLocked;
    public boolean chatEnabled = true;
    /**
     * Guards typed sends: sendText sets it only for typed text and handleSendComplete clears it.
     */
    public boolean isSending;
    public boolean sendingGift;
    public boolean hasHistory;
    public boolean voiceInputMode;
    public boolean keyboardShown;
    public boolean panelShown;
    /**
     * Set when the record gesture is cancelled and reset to false on each new press.
     */
    public boolean recordCanceled;
    /**
     * Non-null while a record gesture is running, so a second press is refused until ACTION_UP or
     * ACTION_CANCEL clears it.
     */
    public AudioRecordDialog recordDialog;
    public String errorMessage;
    public ChatMessageListener messageListener;

    @Override
    public DetailPageBinding inflateBinding(LayoutInflater inflater) {
        // Inflated without a parent; the binding gets null in every slot this layout does not look
        // up.
        View root = inflater.inflate(R.layout.activity_im_chat, null, false);
        ToolbarView header = new ToolbarView(ViewFinder.findChildViewById(R.id.container_video, root),
                ViewFinder.findChildViewById(R.id.video_view, root), ViewFinder.findChildViewById(R.id.video_cover, root));
        return new DetailPageBinding((ConstraintLayout) root, ViewFinder.findChildViewById(R.id.avatar, root),
                ViewFinder.findChildViewById(R.id.back, root), null, null, null, null,
                ViewFinder.findChildViewById(R.id.btn_hide_video, root), ViewFinder.findChildViewById(R.id.input_bg, root), null,
                ViewFinder.findChildViewById(R.id.btn_record, root), null, header,
                ViewFinder.findChildViewById(R.id.container_samples, root), null, null,
                ViewFinder.findChildViewById(R.id.input, root), ViewFinder.findChildViewById(R.id.btn_clear, root),
                ViewFinder.findChildViewById(R.id.container_input, root), ViewFinder.findChildViewById(R.id.btn_emoji, root),
                ViewFinder.findChildViewById(R.id.btn_voice, root), ViewFinder.findChildViewById(R.id.container_tools, root),
                ViewFinder.findChildViewById(R.id.btn_image, root), ViewFinder.findChildViewById(R.id.btn_gift, root), null,
                ViewFinder.findChildViewById(R.id.recycler_view, root), ViewFinder.findChildViewById(R.id.emoji_grid, root), null,
                ViewFinder.findChildViewById(R.id.btn_send, root), null,
                ViewFinder.findChildViewById(R.id.refresh_layout, root), ViewFinder.findChildViewById(R.id.title, root),
                ViewFinder.findChildViewById(R.id.online, root), null, null, null,
                ViewFinder.findChildViewById(R.id.container_panel, root));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The target is read before super.onCreate, so everything run from the base class during
        // creation already sees it.
        targetData = User.getInstance().imTarget;
        // Without a target there is nobody to chat with: the screen closes at once.
        if (targetData == null) {
            // super.onCreate is still called after finish, because every Activity must call it or
            // the framework throws.
            finish();
            super.onCreate(savedInstanceState);
            return;
        }
        // The system conversation is recognised only by the exact user ID "administrator". It
        // changes the title, hides the input footer and makes canSend refuse.
        isServiceChat = "administrator".equals(targetData.userId);
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getPageTitle() {
        return isServiceChat ? "系统消息" : targetData.name;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initViews() {
        if (targetData == null) {
            return;
        }
        super.initViews();
        DetailPageBinding binding = this.binding;
        // Only the exact string "1" shows the online text; any other value, including null, leaves
        // the subtitle empty.
        binding.subtitleText.setText("1".equals(targetData.onlineStatus) ? "在线" : "");
        com.bumptech.glide.Glide.with(this).load(targetData.avatar).circleCrop().into(binding.avatarImage);
        recyclerView = binding.listView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChatMessageAdapter(this, this, messages, targetData);
        adapter.listener = new DataCallback(1, this, this);
        recyclerView.setAdapter(adapter);
        RecyclerView emojiGrid = binding.gridView;
        emojiGrid.setLayoutManager(new GridLayoutManager(this, 8));
        EmojiAdapter emojiAdapter = new EmojiAdapter(this, EMOJIS);
        emojiAdapter.listener = new ChatInputListener(this);
        emojiGrid.setAdapter(emojiAdapter);
        // The video header shows the target's latest video unless it was hidden for this user.
        MMKV mmkv = MMKV.defaultMMKV();
        // For example, a target with a video URL whose ID equals the single stored hidden ID gets
        // no header, and an empty or null videoUrl never shows one.
        boolean showVideo = targetData.videoUrl != null && targetData.videoUrl.length() > 0
                && !targetData.userId.equals(mmkv.decodeString("SP_IM_HIDE_VIDEO_USER_ID", ""));
        binding.header.videoContainer.setVisibility(showVideo ? View.VISIBLE : View.GONE);
        if (showVideo) {
            // The cover and both listeners are set before setVideoPath, so the prepared and error
            // callbacks are in place before loading starts.
            com.bumptech.glide.Glide.with(this).load(targetData.coverUrl).into((ImageView) binding.header.coverImage);
            android.widget.VideoView videoView = (android.widget.VideoView) binding.header.videoView;
            videoView.setOnPreparedListener(new VideoPreparedListener(this));
            videoView.setOnErrorListener(new VideoErrorListener(this));
            videoView.setVideoPath(targetData.videoUrl);
        }
        binding.closeImage.setOnClickListener(new HideVideoUserClickListener(this, mmkv, targetData.userId));
        if (isServiceChat) {
            // The system chat gets no input footer at all, matching canSend refusing it.
            binding.footerLayout.setVisibility(View.GONE);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setupListeners() {
        if (targetData == null) {
            return;
        }
        DetailPageBinding binding = this.binding;
        binding.avatarImage.setOnClickListener(new ChatClickListener(this, 0));
        findViewById(R.id.btn_more).setOnClickListener(new ChatMoreClickListener(this, 0));
        // The title opens the love grade of this chat (ClickDispatcher 9).
        binding.titleText.setOnClickListener(new app.click.ClickDispatcher(this, 9));
        binding.actionButton.setOnClickListener(new ChatClickListener2(this, 0));
        binding.startImage.setOnClickListener(new ChatClickListener2(this, 1));
        binding.endImage.setOnClickListener(new ChatClickListener2(this, 2));
        binding.rightIcon.setOnClickListener(new ChatKeyClickListener(this, 1));
        binding.leftIcon.setOnClickListener(new ChatKeyClickListener(this, 2));
        findViewById(R.id.btn_delete).setOnClickListener(new ChatKeyClickListener(this, 0));
        findViewById(R.id.btn_call).setOnClickListener(new PageClickDispatcher(this, 9));
        findViewById(R.id.btn_hello).setOnClickListener(v -> showEasyHello());
        // Clearing the text also fires afterTextChanged, which hides this button again through
        // updateInputState.
        binding.clearImage.setOnClickListener(v -> binding.inputField.setText(""));
        // Tapping the input closes the emoji or tool panel so the keyboard can take its place.
        binding.inputField.setOnClickListener(v -> hidePanel());
        binding.inputField.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                updateInputState();
            }
        });
        binding.refreshLayout.setOnRefreshListener(this::loadOlder);
        binding.confirmButton.setOnTouchListener(this::onRecordTouch);
        // Run once so the buttons match the initial empty input before any typing.
        updateInputState();
    }

    @Override
    public void loadData() {
        if (targetData == null) {
            return;
        }
        messageListener = new ChatMessageListener(this);
        // The listener is registered before history loads, and onDestroy removes it through this
        // same reference.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(messageListener);
        // The first page holds the 20 newest messages; null as the last message means starting
        // from the latest.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(targetData.userId, 20, null, new ChatHistoryLoadCallback(this));
        // The conversation is marked read as soon as the chat opens, before any history arrives.
        ImMessageHelper.markC2CMessageRead(targetData.userId);
        if (!isServiceChat) {
            Downloader.fetchUrl("main/topics", new ChatInputCallback(this));
            new ChatHeaderRefreshTask(this, 0).run();
            // Too few coins for one message: the balance notice goes into the chat.
            if (User.getInstance().coinBalance < targetData.wordsPrice && !targetData.hasWordsCoupon) {
                // For example, a balance of 5 against a price of 10 without a coupon runs task 1,
                // while a coupon or a balance of 10 skips it.
                new ChatHeaderRefreshTask(this, 1).run();
            }
        }
    }

    // The conversation lists raise no new-message alert for the chat that is open (User.locationText).
    @Override
    public void onResume() {
        super.onResume();
        if (targetData != null) {
            User.getInstance().locationText = targetData.userId;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared on pause, so the open chat suppresses alerts only while it is in front.
        User.getInstance().locationText = "";
        if (adapter != null) {
            adapter.stopAudio();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (messageListener != null) {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(messageListener);
        }
        // The adapter's timer is cancelled so it does not keep firing once the screen is gone.
        if (adapter != null && adapter.timer != null) {
            adapter.timer.cancel();
        }
    }

    // Pulling down loads the page before the oldest message shown.
    public void loadOlder() {
        V2TIMMessage oldest = null;
        // messages is ordered oldest first, so the first row holding an IM message is the paging
        // anchor; header rows and local rows without rawMessage are skipped.
        for (ChatMessageInfo info : messages) {
            if (info.rawMessage != null) {
                oldest = info.rawMessage;
                break;
            }
        }
        // No request is made here, so the spinner has to be stopped by hand. For example, a list
        // holding only local rows has no anchor.
        if (noMoreHistory || oldest == null) {
            binding.refreshLayout.setRefreshing(false);
            return;
        }
        // ChatHistoryPrependCallback receives up to 20 messages older than the anchor.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(targetData.userId, 20, oldest, new ChatHistoryPrependCallback(this));
    }

    // Hold to talk: sliding off the button and letting go drops the recording.
    public boolean onRecordTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A refused press (locked, system chat or banned target), or one while a recording
                // dialog is still open, starts nothing.
                if (!canSend() || recordDialog != null) {
                    return false;
                }
                recordCanceled = false;
                recordDialog = new AudioRecordDialog();
                recordDialog.callback = new ContextCallback(this, this);
                recordDialog.show(getSupportFragmentManager(), "audio_record");
                return true;
            case MotionEvent.ACTION_MOVE:
                if (recordDialog != null) {
                    // Touch coordinates are relative to the button. With a height of 100, y = -150
                    // is more than one button height above it and hides the recording UI, while y
                    // = -50 keeps it.
                    recordDialog.setUiHidden(event.getY() < -view.getHeight());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture marks the take as dropped and, with no break, continues into
                // the ACTION_UP handling to stop it.
                recordCanceled = true;
            case MotionEvent.ACTION_UP:
                if (recordDialog != null) {
                    recordDialog.stopRecording();
                    // A take too short, or slid off, ends without the dialog clearing this.
                    recordDialog = null;
                }
                return true;
            default:
                return false;
        }
    }

    public void showEasyHello() {
        if (!canSend()) {
            return;
        }
        EasyHelloDialog dialog = new EasyHelloDialog();
        dialog.listener = new EasyHelloHandler(this);
        dialog.show(getSupportFragmentManager(), "easy_hello");
    }

    public String getInputText() {
        // Trimmed, so text made only of spaces counts as empty.
        return binding.inputField.getText().toString().trim();
    }

    // Locked chats and the system conversation take no input.
    public boolean canSend() {
        if (isLocked || isServiceChat) {
            return false;
        }
        // Unlike a locked chat, a banned target also passes a notice to m_2.E with this activity.
        if (targetData.wordsBanned) {
            androidx.fragment.app.m_2.E(this, "对方暂时无法接收消息");
            return false;
        }
        return true;
    }

    // Empty text is never sent. Typed text waits for the previous send; picked phrases and
    // greetings (fromPicker) go at once.
    public void sendText(String text, boolean fromPicker) {
        // For example, "  " is always dropped, and typed "hi" is dropped while a typed send is
        // pending, but the same "hi" from a picker goes out.
        if (text == null || text.trim().length() == 0 || (isSending && !fromPicker)) {
            return;
        }
        // isSending ends up true only for typed text; a picker send sets it to false.
        isSending = !fromPicker;
        // Text goes out trimmed with send type 1 and an empty extra map, and matchTipShown is
        // passed along with the send.
        ImMessageHelper.sendChatWords(this, text.trim(), new HashMap(), targetData, 1, matchTipShown, false, new ChatViewListener(this));
    }

    // Appends above the footer row, which stays last.
    public void appendMessage(ChatMessageInfo info) {
        int index = messages.size();
        // Priority 9000 marks the footer. With rows [a, b, footer], the new row goes to index 2
        // and the footer moves to 3; an empty list inserts at 0.
        if (index > 0 && messages.get(index - 1).priority == 9000) {
            index--;
        }
        messages.add(index, info);
        adapter.notifyItemInserted(index);
        // Scrolls to the very last row, which is the footer when there is one.
        recyclerView.scrollToPosition(messages.size() - 1);
    }

    public static void appendMessage(IMChatActivity activity, V2TIMMessage message) {
        V2TIMMessage previous = null;
        // One pass both rejects a message whose ID is already listed and finds the last IM
        // message, which toChatMessage receives as previous.
        for (ChatMessageInfo info : activity.messages) {
            if (info.rawMessage != null) {
                if (message.getMsgID().equals(info.rawMessage.getMsgID())) {
                    return;
                }
                previous = info.rawMessage;
            }
        }
        ChatMessageInfo info = ImMessageHelper.toChatMessage(message, previous);
        // Rows that toChatMessage marks deleted are dropped only after the duplicate check has
        // passed.
        if (!info.deleted) {
            activity.appendMessage(info);
        }
    }

    // A local row that is not (yet) an IM message, e.g. a voice message waiting for review.
    public void sendMessage(ChatMessageInfo info) {
        // Local rows always show as the user's own.
        info.isSelf = true;
        appendMessage(info);
    }

    // Sends a picked image: MediaPicker has uploaded it already, path is its URL.
    public static void sendMessage(IMChatActivity activity, String path, boolean fromGreeting) {
        if (activity.canSend()) {
            applyState(activity, path, fromGreeting);
        }
    }

    // Sends an image that is already uploaded.
    public static void applyState(IMChatActivity activity, String imageUrl, boolean fromGreeting) {
        HashMap<String, Object> extra = new HashMap<>();
        // Type 3 appears both in the extra map and as the send type; the text is null and only the
        // URL is sent.
        extra.put("type", 3);
        extra.put("imageUrl", imageUrl);
        ImMessageHelper.sendChatWords(activity, null, extra, activity.targetData, 3, activity.matchTipShown, false, new ChatViewListener(activity));
    }

    // Sends a voice message that is already uploaded.
    public void sendAudio(String audioUrl, String duration) {
        HashMap<String, Object> extra = new HashMap<>();
        // Voice uses type 2, and duration is passed on as the string it was given.
        extra.put("type", 2);
        extra.put("audioUrl", audioUrl);
        extra.put("duration", duration);
        ImMessageHelper.sendChatWords(this, null, extra, targetData, 2, matchTipShown, false, new ChatViewListener(this));
    }

    // A cost notice sent back with the reply (key and text).
    public static void addLabel(IMChatActivity activity, LabelPair label) {
        ChatMessageInfo info = new ChatMessageInfo();
        // Priority 500 rows take only the label's value as content; its key is not used here.
        info.priority = 500;
        info.content = label.value;
        activity.appendMessage(info);
    }

    public static void clearPending(IMChatActivity activity) {
        activity.binding.inputField.setText("");
        activity.updateInputState();
    }

    // After a send went through: shows the newest stored message if it is not in the list yet.
    public static void handleSendComplete(IMChatActivity activity) {
        activity.isSending = false;
        // Asks only for the newest stored message (count 1, starting from the latest) instead of
        // reloading a page. appendMessage ignores it when the message listener has already added
        // it.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(activity.targetData.userId, 1, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> list) {
                // The reply can arrive after the screen is gone, so a destroyed activity is left
                // untouched.
                if (!list.isEmpty() && !activity.isDestroyed()) {
                    appendMessage(activity, list.get(0));
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    // The match tip shows under the target's latest run of text messages.
    public static void showMatchTip(IMChatActivity activity) {
        activity.matchTipShown = true;
        for (ChatMessageInfo info : activity.messages) {
            // Every priority 1 row not sent by the user is flagged, wherever it sits in the list,
            // and then the whole list is redrawn.
            if (info.priority == 1 && !info.isSelf) {
                info.showTips = true;
            }
        }
        activity.adapter.notifyDataSetChanged();
    }

    public static void focusInput(Activity activity, EditText input) {
        // The field is made visible and focused first, because the input method shows the keyboard
        // only for a focused view.
        input.setVisibility(View.VISIBLE);
        input.requestFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        if (activity instanceof IMChatActivity) {
            ((IMChatActivity) activity).keyboardShown = true;
        }
    }

    public static void hideKeyboard(Activity activity, EditText input) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the field's window token, so the field itself does not need to hold focus.
        manager.hideSoftInputFromWindow(input.getWindowToken(), 0);
        if (activity instanceof IMChatActivity) {
            ((IMChatActivity) activity).keyboardShown = false;
        }
    }

    // The send button shows only with text; the clear button with it too.
    public void updateInputState() {
        boolean hasText = binding.inputField.getText().length() > 0;
        // Voice mode hides both buttons even when text is present; for example, "hi" in voice mode
        // shows neither.
        binding.actionButton.setVisibility(hasText && !voiceInputMode ? View.VISIBLE : View.GONE);
        binding.clearImage.setVisibility(hasText && !voiceInputMode ? View.VISIBLE : View.GONE);
    }

    public void refreshTargetInfo() {
        // Re-reads getPageTitle, so a changed targetData.name appears after this call, while the
        // system chat keeps its fixed title.
        titleView.setText(getPageTitle());
    }

    // Hides the panel and the keyboard, then reloads the history from the start.
    public void reloadChat() {
        hidePanel();
        int count = messages.size();
        // The count is taken before clear, so the adapter is told the exact range that was
        // removed.
        messages.clear();
        adapter.notifyItemRangeRemoved(0, count);
        // Paging state is reset before the first page is requested again with a null anchor.
        noMoreHistory = false;
        headerCount = 0;
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(targetData.userId, 20, null, new ChatHistoryLoadCallback(this));
    }

    public void showPanel(boolean show) {
        if (show) {
            // Opening the panel closes the keyboard first, so the two never share the space.
            hideKeyboard(this, binding.inputField);
        }
        panelShown = show;
        setPanelVisible(show);
    }

    public void setPanelVisible(boolean visible) {
        new ChatPanelListener(this).onPanelChanged(visible, false);
        if (!visible) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.refreshLayout.getLayoutParams();
            // Hiding resets the list's bottom margin and toolbarLayout's translation to 0, undoing
            // what the panel moved.
            lp.bottomMargin = 0;
            binding.refreshLayout.setLayoutParams(lp);
            binding.toolbarLayout.setTranslationY(0);
        }
    }

    public void hidePanel() {
        panelShown = false;
        setPanelVisible(false);
    }

    public void startCall() {
        CallTypeDialog dialog = new CallTypeDialog();
        // The dialog receives only the target's user ID.
        dialog.targetUserId = targetData.userId;
        dialog.show(getSupportFragmentManager(), "call_type");
    }

    /**
     * What the greeting pickers send: words, an image (applyState), or a voice pair (url,
     * duration).
     */
    public interface GreetListener extends EasyHelloDialog.EasyHelloListener {
        void sendGreeting(String words);

        void onGreetClick(String words);
    }

    /**
     * Every entry point routes to sendText with fromPicker true, or to sendAudio, so picked
     * greetings skip the typed-send guard.
     */
    public static final class EasyHelloHandler implements GreetListener {
        public final IMChatActivity chatActivity;

        public EasyHelloHandler(IMChatActivity chatActivity) {
            this.chatActivity = chatActivity;
        }

        public void sendText(String words) {
            chatActivity.sendText(words, true);
        }

        public void sendPair(String audioUrl, String duration) {
            // Forwards the pair unchanged; canSend is checked only when the dialog opens, not on
            // this path.
            chatActivity.sendAudio(audioUrl, duration);
        }

        public void onSelected(String words) {
            sendText(words);
        }

        @Override
        public void sendGreeting(String words) {
            sendText(words);
        }

        @Override
        public void onGreetClick(String words) {
            sendText(words);
        }
    }

    public static final class RedPacketListener {
        public final IMChatActivity outer;

        public RedPacketListener(IMChatActivity outer) {
            this.outer = outer;
        }
    }
}
