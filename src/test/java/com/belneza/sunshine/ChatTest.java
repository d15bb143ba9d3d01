/*
 * Drives the app's message tab and one-to-one chat screens end to end under Robolectric, with
 * V2TIMManager and the StandIns server store acting for the other accounts. Helpers create peer
 * accounts by briefly logging into the IM layer as them, and push messages either before the app
 * starts or to whoever is logged in. They read conversations and history back through callbacks
 * that tests poll with StandIns.waitFor. Every activity goes through open, which records its
 * controller so close can tear them all down in reverse order after each test. Tests check both
 * what the screens show (through row, screen and tapText) and what the app wrote into the server's
 * account maps.
 */
package com.belneza.sunshine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belneza.sunshine.message.IMChatActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import app.click.HomeFragment;
import app.data.ChatMessageInfo;
import app.dialog2.AudioRecordDialog;
import app.dialog2.EasyHelloDialog;
import app.dialog2.GiftDialog;
import app.dialog2.MessageClearDialog;
import app.dialog2.MessageLongClickDialog;
import app.dialog3.SecondConfirmDialog;
import app.greet.AddTextAudioFragment;
import app.greet.AudioRecordFragment;
import app.greet.GreetListFragment;
import app.greet.GreetTextAddFragment;
import app.greet.GreetTextImageAddFragment;
import app.message.MessageHomeFragment;
import app.message.MessageListFragment;
import app.permission.dialog.NewMessagePopup;
import app.social.TopicListFragment;
import app.textinput.InputDialog;
import app.toast.ToastMessage;

/**
 * Messages and 1:1 chat from the app's start, with the IM stand-in playing the other side.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
@SuppressWarnings("unchecked")
public class ChatTest {

    /**
     * Creates a server account with the given display name and fixed profile fields, then gives
     * the same name to its IM profile. It ends logged out, so a later login by the app or another
     * helper starts from a logged-out IM state.
     */
    static Map<String, Object> peer(String name) {
        // The account is later read through id, so the map is expected to carry a user_id from
        // newAccount.
        Map<String, Object> account = StandIns.server().store.newAccount();
        account.put("user_name", name);
        account.put("user_gender", "2");
        account.put("user_birthday", "1998-03-01");
        // The avatar URL is built on the server's own base URL, so any image load goes to the same
        // server the test runs.
        account.put("user_avatar", StandIns.server().baseUrl() + "uploads/avatar.png");
        // the server's account import: the IM profile carries the name
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setNickname(name);
        // Login, setSelfInfo and logout must run in this order: setSelfInfo changes whoever is
        // logged in, so the nickname lands on this account's IM identity. Null callbacks mean no
        // result is awaited.
        V2TIMManager.getInstance().login(id(account), "sig", null);
        V2TIMManager.getInstance().setSelfInfo(info, null);
        V2TIMManager.getInstance().logout(null);
        return account;
    }

    /**
     * The cast throws ClassCastException if user_id was stored as anything but a String.
     */
    static String id(Map<String, Object> account) {
        return (String) account.get("user_id");
    }

    /** from sends text to to from their own device (a second login), before the app starts. */
    static void sendBefore(Map<String, Object> from, Map<String, Object> to, String text) {
        V2TIMMessageManager im = V2TIMManager.getMessageManager();
        // Sending requires being logged in as the sender, so the helper switches identity and logs
        // out again, leaving the receiver's conversation holding the message when the app later
        // logs in.
        V2TIMManager.getInstance().login(id(from), "sig", null);
        // The receiver's id with a null group id makes this a one-to-one message. No callback is
        // given, so the test never waits on the send.
        im.sendMessage(im.createTextMessage(text), id(to), null, 0, false, null, null);
        V2TIMManager.getInstance().logout(null);
    }

    /** The other side writes to the user who is logged in now. */
    static void receive(Map<String, Object> from, String text) {
        V2TIMMessageManager im = V2TIMManager.getMessageManager();
        // Unlike sendBefore, there is no login switch: the message is delivered to the current
        // login, so listeners of open activities see it arrive live.
        im.receiveMessage(id(from), im.createTextMessage(text));
    }

    /**
     * Static and shared by all helpers; tests index it from the end (opened.size() - 2 and so on),
     * so the order in which activities were opened matters. close empties it after each test.
     */
    static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Builds and shows an activity; it is destroyed after the test, which unregisters its IM listeners. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs the full create, start, resume and visible sequence, so the returned
        // activity is already laid out.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @After
    public void close() {
        // Walks from the newest controller back, so top activities go down before the ones beneath
        // them, the way a back stack unwinds. Clearing afterwards keeps the next test from
        // touching destroyed controllers.
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
        opened.clear();
    }

    /** Starts the app (auto-login of the signed-in account) and opens the message tab. */
    static HomeFragment start() {
        // The entrance activity gets no intent. After auto-login it starts the next screen, which
        // the wait below detects.
        SLEntranceActivity entrance = open(SLEntranceActivity.class, null);
        // peek leaves the recorded intent in place; the get on the next line consumes it.
        StandIns.waitFor(() -> shadowOf(entrance).peekNextStartedActivity() != null);
        HomeTabsActivity activity = open(HomeTabsActivity.class, shadowOf(entrance).getNextStartedActivity());
        // The condition already holds, so only the work StandIns.waitFor does before its check
        // happens; the fragment lookup below relies on it.
        StandIns.waitFor(() -> true);
        // HomeFragment sits at android.R.id.content, the activity's root container; the cast fails
        // if something else is placed there.
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        home.messageTab.performClick();
        StandIns.waitFor(() -> true);
        return home;
    }

    /** The row of list that shows text, or null. */
    static View row(RecyclerView list, String text) {
        // Only attached children are scanned, meaning rows currently laid out; unbound or
        // scrolled-off rows are missed, which is why callers poll it with waitFor. The tall screen
        // in @Config keeps more rows attached. Matching is by an exact text in the row, not a
        // substring, so row(list, "2") finds a row whose unread badge reads 2.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (StandIns.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** The logged-in user's conversation with the other account, as the IM stand-in keeps it (null if none). */
    static V2TIMConversation conversation(Map<String, Object> with) {
        // One-element arrays let the anonymous callback hand results out, since captured locals
        // must be effectively final.
        V2TIMConversation[] found = new V2TIMConversation[1];
        boolean[] done = new boolean[1];
        // Reads one page from offset 0 with up to 100 conversations; a conversation beyond that
        // page would be reported as missing.
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            public void onSuccess(V2TIMConversationResult result) {
                // The last match wins. When nothing matches, found[0] stays null, and deletion
                // checks rely on that.
                for (V2TIMConversation c : result.getConversationList()) if (c.getUserID().equals(id(with))) found[0] = c;
                done[0] = true;
            }

            public void onError(int code, String desc) {
                // The error path also sets done, so the wait ends and the method returns null
                // instead of polling forever.
                done[0] = true;
            }
        });
        StandIns.waitFor(() -> done[0]);
        return found[0];
    }

    static <T extends Fragment> T dialog(Fragment host, String tag) {
        // Dialogs are looked up in the host fragment's child fragment manager, not the activity's.
        // The unchecked cast fails only where the caller assigns the result.
        StandIns.waitFor(() -> host.getChildFragmentManager().findFragmentByTag(tag) != null);
        return (T) host.getChildFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void classicMessageTab() {
        // Both message-tab tests run the same scenario, differing only in which list the account
        // selects.
        conversations(false);
    }

    @Test
    public void newerMessageTab() {
        conversations(true);
    }

    /** Conversations with unread counts, clear all, pin, remark and delete in either message tab. */
    static void conversations(boolean newer) {
        Map<String, Object> me = StandIns.signedIn("小明", true);
        // Setting use_old_message_list to 1 is what selects the feedFragment tab here; the classic
        // run leaves the key absent.
        if (newer) me.put("use_old_message_list", 1);
        Map<String, Object> hong = peer("小红"), lan = peer("小兰");
        // 小兰 writes first, so 小红's conversation is newer and starts above it; the pin step later
        // relies on that order.
        sendBefore(lan, me, "早上好");
        sendBefore(hong, me, "在吗");
        HomeFragment home = start();
        // Dialogs open as children of the tab fragment, and rows live in its RecyclerView, so both
        // are chosen by the same flag.
        Fragment tab = newer ? home.feedFragment.notificationTab : home.fallbackFragment;
        RecyclerView list = newer ? home.feedFragment.notificationTab.recyclerView : home.fallbackFragment.recyclerView;
        StandIns.waitFor(() -> row(list, "小红") != null && row(list, "小兰") != null);
        // name and last message laid out beside the time, which reads hour:minute of today
        String time = new SimpleDateFormat("HH:mm").format(new Date(conversation(hong).getLastMessage().getTimestamp() * 1000));
        // The IM timestamp is in seconds, hence the multiplication by 1000 for Date. HH:mm uses
        // the default time zone, as the row is expected to. "1" is the unread badge after the
        // single message.
        assertTrue(StandIns.texts(row(list, "小红")).containsAll(List.of("在吗", "1", time)));
        // A width above zero shows that layout really gave room to both the name and the message
        // text.
        assertTrue(row(list, "小红").findViewById(R.id.name).getWidth() > 0 && row(list, "小红").findViewById(R.id.content).getWidth() > 0);
        receive(hong, "你好呀");
        // The row is now found by its newest message, and its badge must have risen from 1 to 2.
        StandIns.waitFor(() -> row(list, "你好呀") != null && StandIns.texts(row(list, "你好呀")).contains("2"));

        // clear all: every conversation read
        (newer ? home.feedFragment.btnClearHistory : home.fallbackFragment.clearView).performClick();
        MessageClearDialog clear = dialog(tab, "message_clear");
        // topButton is the confirming button of the clear dialog.
        clear.topButton.performClick();
        // Both the IM unread count and the on-screen badge must drop, so the check covers the
        // server side and the list refresh.
        StandIns.waitFor(() -> conversation(hong).getUnreadCount() == 0 && !StandIns.texts(row(list, "你好呀")).contains("2"));

        // pin the older one: it moves above the newer
        row(list, "小兰").performLongClick();
        MessageLongClickDialog menu = dialog(tab, "messageLongClick");
        menu.getView().findViewById(R.id.text_top).performClick();
        // indexOfChild compares attached positions, so a lower index means the pinned 小兰 row now
        // sits above 小红.
        StandIns.waitFor(() -> conversation(lan).isPinned() && list.indexOfChild(row(list, "小兰")) < list.indexOfChild(row(list, "小红")));

        // remark: saved on the server and shown as the name
        row(list, "小红").performLongClick();
        menu = dialog(tab, "messageLongClick");
        menu.getView().findViewById(R.id.text_remark).performClick();
        InputDialog remark = dialog(tab, "set_remark");
        remark.input.setText("红红");
        remark.confirmButton.performClick();
        StandIns.waitFor(() -> row(list, "红红") != null);
        // The remark is stored in the account's notes map, keyed by the peer's user id.
        assertEquals("红红", ((Map<?, ?>) me.get("notes")).get(id(hong)));

        // delete
        row(list, "小兰").performLongClick();
        menu = dialog(tab, "messageLongClick");
        menu.getView().findViewById(R.id.text_delete).performClick();
        // Deletion must remove both the row and the IM conversation, and conversation returns null
        // once it is gone.
        StandIns.waitFor(() -> row(list, "小兰") == null && conversation(lan) == null);
    }

    /** The last message that from sent to me is dated seconds back (as if sent then). */
    static void age(Map<String, Object> me, Map<String, Object> from, long seconds) {
        // The conversation belongs to the receiving account, so the helper logs in as it to reach
        // it.
        V2TIMManager.getInstance().login(id(me), "sig", null);
        V2TIMMessage[] last = new V2TIMMessage[1];
        // One-to-one conversation ids are the peer's user id with the c2c_ prefix.
        V2TIMManager.getConversationManager().getConversation("c2c_" + id(from), new V2TIMValueCallback<V2TIMConversation>() {
            public void onSuccess(V2TIMConversation c) {
                last[0] = c.getLastMessage();
            }

            public void onError(int code, String desc) {
            }
        });
        // Only onSuccess fills last[0]; if the lookup fails, this wait never succeeds.
        StandIns.waitFor(() -> last[0] != null);
        // Moves the message's timestamp field back by the given seconds through reflection. For
        // example, 13 * 3600 gives 46800, so it reads as sent thirteen hours earlier.
        ReflectionHelpers.setField(last[0], "timestamp", last[0].getTimestamp() - seconds);
        V2TIMManager.getInstance().logout(null);
    }

    /** The activity that from started last, built and shown. */
    static Activity next(Activity from) {
        // Polls until the activity has asked to start another one; getNextStartedActivity then
        // consumes that intent.
        StandIns.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class is loaded from the intent's component name, so the intent must be explicit; an
        // implicit one has a null component and fails here.
        return open((Class<? extends Activity>) ReflectionHelpers.loadClass(ChatTest.class.getClassLoader(), intent.getComponent().getClassName()), intent);
    }

    static List<String> screen(Activity activity) {
        // Collects every text in the activity's window, including toolbars outside the content
        // view.
        return StandIns.texts(activity.getWindow().getDecorView());
    }

    @Test
    public void noReplyClosedFriendAndVisitorRows() {
        Map<String, Object> me = StandIns.signedIn("阿强", true);
        Map<String, Object> hong = peer("小红"), lan = peer("小兰");
        sendBefore(hong, me, "还在吗");
        // Ages 小红's message by thirteen hours so it counts as unanswered for long.
        age(me, hong, 13 * 3600);
        ((List<Object>) (me.computeIfAbsent("browse_me", k -> new ArrayList<>()))).add(Map.of("user_id", id(lan), "browse_time", apiserver.Store.now()));
        MessageListFragment tab = start().fallbackFragment;
        RecyclerView list = tab.recyclerView;
        // the unanswered old message is counted on the long-no-reply row, not listed
        StandIns.waitFor(() -> row(list, "小兰看了你的主页") != null && StandIns.texts(row(list, "长时间未回复")).contains("1"));
        assertNull(row(list, "小红"));
        row(list, "长时间未回复").performClick();
        Activity noReply = next(tab.requireActivity());
        StandIns.waitFor(() -> screen(noReply).containsAll(List.of("小红", "还在吗")));
        row(list, "密友").performClick();
        // The 密友 row opens a screen whose texts include its own title.
        assertTrue(screen(next(tab.requireActivity())).contains("密友"));
        row(list, "小兰看了你的主页").performClick();
        // The visitor row opens an activity whose page extra selects the visit page.
        assertEquals("user_visit", next(tab.requireActivity()).getIntent().getStringExtra("page"));
    }

    @Test
    public void intimateList() {
        Map<String, Object> me = StandIns.signedIn("阿强", true);
        me.put("use_old_message_list", 1);
        Map<String, Object> hong = peer("小红");
        // A mutable list is used so the app or server can change it in place.
        me.put("intimate_ids", new ArrayList<>(List.of(id(hong))));
        MessageHomeFragment tab = start().feedFragment;
        // titleRight switches the message home to its intimate tab, whose list is read next.
        tab.titleRight.performClick();
        RecyclerView list = tab.intimateTab.recyclerView;
        StandIns.waitFor(() -> row(list, "小红") != null);
        row(list, "小红").performLongClick();
        MessageLongClickDialog menu = dialog(tab.intimateTab, "messageLongClick");
        menu.getView().findViewById(R.id.text_top).performClick();
        // Pinning in the intimate tab is saved on the server as intimate_top_ids rather than in
        // the IM layer.
        StandIns.waitFor(() -> ((List<?>) me.getOrDefault("intimate_top_ids", List.of())).contains(id(hong)));
    }

    /** The messages of the conversation with other, oldest first (text, or a custom message's data). */
    static List<String> history(Map<String, Object> other) {
        List<String> texts = new ArrayList<>();
        boolean[] done = new boolean[1];
        // Up to 100 messages from the newest end, since a null last message starts from the
        // latest.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(id(other), 100, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            public void onSuccess(List<V2TIMMessage> list) {
                // Each message is inserted at index 0, reversing the order received: a callback
                // list of c, b, a becomes a, b, c, oldest first. An element type of 1 reads the
                // text element; any other type is decoded from custom data bytes with the default
                // charset.
                for (V2TIMMessage m : list) texts.add(0, m.getElemType() == 1 ? m.getTextElem().getText() : new String(m.getCustomElem().getData()));
                done[0] = true;
            }

            public void onError(int code, String desc) {
                done[0] = true;
            }
        });
        // The error path also sets done, so a failed query returns an empty list instead of
        // blocking.
        StandIns.waitFor(() -> done[0]);
        return texts;
    }

    /** Opens the chat with the one who wrote text, from the classic message tab. */
    static IMChatActivity chatFrom(MessageListFragment tab, String name) {
        RecyclerView list = tab.recyclerView;
        // Rows appear only after the conversation list loads, so the row is polled for before
        // being clicked.
        StandIns.waitFor(() -> row(list, name) != null);
        row(list, name).performClick();
        IMChatActivity chat = (IMChatActivity) next(tab.requireActivity());
        StandIns.waitFor(() -> true);
        return chat;
    }

    @Test
    public void chatFromConversation() {
        Map<String, Object> me = StandIns.signedIn("小刚", true);
        me.put("user_gold", 100);
        Map<String, Object> hong = peer("小红");
        // Twenty-five numbered messages exceed the chat's first page, so paging can be observed.
        for (int i = 1; i <= 25; i++) sendBefore(hong, me, "第" + i + "条");
        IMChatActivity chat = chatFrom(start().fallbackFragment, "小红");
        RecyclerView messages = chat.recyclerView;
        StandIns.waitFor(() -> row(messages, "第25条") != null);
        // The first load shows 20 of the 25 messages.
        assertEquals(20, count(chat, "第"));
        // pulling down pages in the older ones
        chat.loadOlder();
        StandIns.waitFor(() -> count(chat, "第") == 25);

        // an empty message is not sent
        chat.binding.inputField.setText("   ");
        // A whitespace-only input is sent nowhere. The count of 26 below (25 received plus one
        // sent) proves it.
        chat.binding.actionButton.performClick();
        chat.binding.inputField.setText("你好，我是小刚");
        chat.binding.actionButton.performClick();
        StandIns.waitFor(() -> row(messages, "你好，我是小刚") != null);
        List<String> seen = history(hong);
        assertEquals(26, seen.size());
        assertEquals("你好，我是小刚", seen.get(25));

        // copy, then revoke the own message
        row(messages, "你好，我是小刚").performLongClick();
        // The long-click menu is a PopupWindow, so it is found through the application's latest
        // popup instead of a fragment tag.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("你好，我是小刚", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        row(messages, "你好，我是小刚").performLongClick();
        // The menu is fetched again because the earlier popup was used for copying.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_revoke).performClick();
        StandIns.waitFor(() -> row(messages, "我撤回了一条消息") != null);
        // A revoked message stays in the conversation as the last message, with its status changed
        // to the locally revoked state.
        assertEquals(V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED, conversation(hong).getLastMessage().getStatus());
    }

    /** How many messages of the chat hold text. */
    static int count(IMChatActivity chat, String text) {
        // Counts entries of chat.messages whose priority is 1 and whose iconUrl contains text;
        // with the "第" prefix, that is the numbered messages loaded so far.
        int n = 0;
        for (ChatMessageInfo info : chat.messages) if (info.priority == 1 && info.iconUrl.contains(text)) n++;
        return n;
    }

    @Test
    public void chatEmojiVoiceImageAndEasyHello() throws Exception {
        Map<String, Object> me = StandIns.signedIn("小刚", true);
        me.put("user_gold", 100);
        Map<String, Object> hong = peer("小红");
        sendBefore(hong, me, "嗨");
        // Permissions are granted before the chat opens, so the recording and picker paths don't
        // stop at permission requests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        IMChatActivity chat = chatFrom(start().fallbackFragment, "小红");

        // emoji panel: a tapped emoji goes into the input
        chat.binding.leftIcon.performClick();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.container_panel).getVisibility());
        StandIns.waitFor(() -> chat.binding.gridView.getChildCount() > 0);
        chat.binding.gridView.getChildAt(0).performClick();
        // Tapping the first grid cell puts EMOJIS.get(0) into the input, and the send below
        // delivers exactly that string.
        assertEquals(IMChatActivity.EMOJIS.get(0), chat.binding.inputField.getText().toString());
        chat.binding.actionButton.performClick();
        StandIns.waitFor(() -> last(hong).equals(IMChatActivity.EMOJIS.get(0)));

        // voice: a take under a second is dropped, and holding again records anew
        chat.binding.rightIcon.performClick();
        View record = chat.binding.confirmButton;
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        StandIns.waitFor(() -> chat.recordDialog.timer != null);
        // Releasing 100 ms after pressing is under the one-second minimum, so the take is dropped
        // with the too-short toast.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals("录制时间过短!", lastToast());
        // hold to talk, the recording is uploaded and sent
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        StandIns.waitFor(() -> chat.recordDialog != null && chat.recordDialog.timer != null);
        AudioRecordDialog recording = chat.recordDialog;
        // Bytes are written to the recorder's output file so the upload has a non-empty file to
        // send.
        Files.write(recording.outputFile.toPath(), new byte[]{1, 2, 3, 4});
        // A real 1.6-second sleep plus two seconds of main-looper time both pass, so the recorder
        // sees more than a second whichever clock it reads; the timer then shows 00:02.
        Thread.sleep(1600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals("00:02", recording.timeText.getText().toString());
        StandIns.waitFor(() -> last(hong).contains("audioUrl") && row(chat.recyclerView, "00:02") != null);
        // The sent voice is a custom message whose JSON data carries the audioUrl and a duration
        // of 2.
        assertTrue(last(hong).contains("\"duration\":2"));

        // image: picked, uploaded and sent
        pickPicture(chat.binding.startImage);
        StandIns.waitFor(() -> last(hong).contains("imageUrl"));

        // easy hello: a hot phrase is sent at once
        chat.findViewById(R.id.btn_hello).performClick();
        StandIns.waitFor(() -> chat.getSupportFragmentManager().findFragmentByTag("easy_hello") != null);
        EasyHelloDialog hello = (EasyHelloDialog) chat.getSupportFragmentManager().findFragmentByTag("easy_hello");
        StandIns.waitFor(() -> hello.firstPage.recyclerView.getChildCount() > 0);
        hello.firstPage.recyclerView.getChildAt(0).performClick();
        // The first hot phrase goes out immediately, with no extra confirmation step.
        StandIns.waitFor(() -> last(hong).equals("你好呀，在忙什么呢？"));
    }

    /** The last message of the conversation with other. */
    static String last(Map<String, Object> other) {
        List<String> seen = history(other);
        // Returns an empty string instead of null, so equals checks inside waitFor don't throw
        // before anything arrives.
        return seen.isEmpty() ? "" : seen.get(seen.size() - 1);
    }

    @Test
    public void chatFromUserPage() {
        Map<String, Object> me = StandIns.signedIn("小刚", true);
        me.put("user_gold", 100);
        // The store's monitor is held while every account is edited, so the loop doesn't
        // interleave with other code that locks the store.
        synchronized (StandIns.server().store) {
            for (Map<String, Object> account : StandIns.server().store.accounts.values()) account.put("user_apponline", "2");
        }
        Map<String, Object> fang = peer("小芳");
        // Only 小芳 gets "1" after all the others got "2", so she is the one the online list is
        // expected to show.
        fang.put("user_apponline", "1");
        HomeFragment home = start();
        home.destinyTab.performClick();
        RecyclerView online = home.requireActivity().findViewById(R.id.recycleview_destiny_online);
        StandIns.waitFor(() -> row(online, "小芳") != null);
        row(online, "小芳").performClick();
        Activity page = next(home.requireActivity());
        // The user page loads asynchronously, so tapText is polled until its 私信 text appears and
        // is tapped.
        StandIns.waitFor(() -> tapText(page.getWindow().getDecorView(), "私信"));
        IMChatActivity chat = (IMChatActivity) next(page);
        assertTrue(screen(chat).contains("小芳"));
        chat.binding.inputField.setText("认识一下");
        chat.binding.actionButton.performClick();
        StandIns.waitFor(() -> last(fang).equals("认识一下"));
    }

    /** Clicks the visible view that shows text (or its clickable parent); false while there is none. */
    static boolean tapText(View root, String text) {
        // An invisible view hides its whole subtree, so nothing under it is searched.
        if (root.getVisibility() != View.VISIBLE) return false;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View target = root;
            while (!target.hasOnClickListeners() && target.getParent() instanceof View) target = (View) target.getParent();
            // Reports true whether or not any view handled the click, so a polling caller stops as
            // soon as the text is found.
            return target.performClick() || true;
        }
        if (root instanceof ViewGroup) {
            // Depth-first search in child order; the first visible match is the one tapped.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (tapText(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Opens the chat's gift list, picks the gift and sends it. */
    static void sendGift(IMChatActivity chat, String gift) {
        chat.binding.endImage.performClick();
        StandIns.waitFor(() -> chat.getSupportFragmentManager().findFragmentByTag("gift") != null);
        GiftDialog dialog = (GiftDialog) chat.getSupportFragmentManager().findFragmentByTag("gift");
        // The gift dialog draws in its own window, so it is searched from that window's decor
        // view, not the activity's.
        StandIns.waitFor(() -> tapText(dialog.getDialog().getWindow().getDecorView(), gift));
        dialog.sendButton.performClick();
        // The check runs at once, but the call gives pending send work its chance to run before
        // the caller checks results.
        StandIns.waitFor(() -> true);
    }

    @Test
    public void giftsInChat() {
        Map<String, Object> me = StandIns.signedIn("小刚", true);
        me.put("user_gold", 100);
        Map<String, Object> hong = peer("小红");
        sendBefore(hong, me, "嗨");
        IMChatActivity chat = chatFrom(start().fallbackFragment, "小红");
        sendGift(chat, "玫瑰");
        // the server puts the gift into the conversation, on both sides
        StandIns.waitFor(() -> ((Number) me.get("user_gold")).intValue() == 90 && row(chat.recyclerView, "送出了玫瑰x1") != null);
        // The receiver's user_score goes up by 5 for the same gift.
        assertEquals(5, ((Number) hong.get("user_score")).intValue());
        assertTrue(last(hong).contains("\"giftName\":\"玫瑰\""));
        // a gift the server refuses for the balance says so
        me.put("user_gold", 5);
        sendGift(chat, "玫瑰");
        StandIns.waitFor(() -> "余额不足，请充值".equals(lastToast()));
        me.put("user_gold", 90);
        // a gift above the balance offers recharging instead
        sendGift(chat, "钻戒");
        StandIns.waitFor(() -> chat.getSupportFragmentManager().findFragmentByTag("coin_empty") != null);
        assertEquals(90, ((Number) me.get("user_gold")).intValue());
        // In test mode (the hidden setting) a tap on the gift plays its animation; a screen rebuilt
        // meanwhile closes it, having lost what it played.
        com.belneza.sunshine.singleton.User.getInstance().isSelf = true;
        row(chat.recyclerView, "送出了玫瑰x1").findViewById(R.id.image_self).performClick();
        StandIns.waitFor(() -> chat.getSupportFragmentManager().findFragmentByTag("gift_svga") != null);
        // The chat is the last opened controller. recreate() rebuilds it the way a configuration
        // change would.
        IMChatActivity rebuilt = (IMChatActivity) opened.get(opened.size() - 1).recreate().get();
        StandIns.waitFor(() -> true);
        // After the rebuild, the animation dialog must be gone, not restored.
        assertNull(rebuilt.getSupportFragmentManager().findFragmentByTag("gift_svga"));
    }

    /** The fragment of the type that the activity shows. */
    static <T extends Fragment> T page(Activity activity, Class<T> type) {
        // Searches the activity's top-level fragments only; child fragments aren't seen. It throws
        // AssertionError when none matches.
        StandIns.waitFor(() -> true);
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type + " not shown");
    }

    static List<Map<String, Object>> greets(Map<String, Object> me) {
        // An absent key gives an empty, immutable list, so tests read it without null checks.
        return (List<Map<String, Object>>) me.getOrDefault("greets", List.of());
    }

    @Test
    public void greetingLibrary() throws Exception {
        Map<String, Object> me = StandIns.signedIn("小美", false);
        // The account flags are set before start, so the app reads them when it loads the profile.
        me.put("user_identity", "2");
        HomeFragment home = start();
        home.userTab.performClick();
        home.requireActivity().findViewById(R.id.container_quick_hello).performClick();
        Activity library = next(home.requireActivity());
        GreetListFragment list = page(library, GreetListFragment.class);

        // add a text greeting
        list.addTextButton.performClick();
        Activity adding = next(library);
        GreetTextAddFragment text = page(adding, GreetTextAddFragment.class);
        text.contentInput.setText("你好呀，很高兴认识你");
        text.confirmButton.performClick();
        // Saving ends by finishing the add screen, so its finishing state shows the save
        // completed.
        StandIns.waitFor(adding::isFinishing);
        // The server keeps the greeting's text under content.words.
        assertEquals("你好呀，很高兴认识你", ((Map<?, ?>) greets(me).get(0).get("content")).get("words"));
        // opened is then entrance, home, library, adding, so size - 2 is the library; pausing and
        // resuming it makes the list reload.
        opened.get(opened.size() - 2).pause().resume();
        StandIns.waitFor(() -> row(list.textRecycler, "1.你好呀，很高兴认识你") != null);

        // edit it
        row(list.textRecycler, "1.你好呀，很高兴认识你").findViewById(R.id.btn_edit).performClick();
        Activity editing = next(library);
        text = page(editing, GreetTextAddFragment.class);
        assertEquals("你好呀，很高兴认识你", text.contentInput.getText().toString());
        text.contentInput.setText("晚上好");
        text.confirmButton.performClick();
        StandIns.waitFor(editing::isFinishing);
        assertEquals("晚上好", ((Map<?, ?>) greets(me).get(0).get("content")).get("words"));
        // Editing replaced the greeting in place, so there is still only one.
        assertEquals(1, greets(me).size());
        // With editing also opened above it, the library is now at size - 3: index 2 of five
        // controllers.
        opened.get(opened.size() - 3).pause().resume();
        StandIns.waitFor(() -> row(list.textRecycler, "1.晚上好") != null);

        // delete it
        row(list.textRecycler, "1.晚上好").findViewById(R.id.btn_delete).performClick();
        // Looked up without waiting, because the click shows the dialog straight away; a null here
        // would fail on the next line.
        SecondConfirmDialog confirm = (SecondConfirmDialog) ((FragmentActivity) library).getSupportFragmentManager().findFragmentByTag("greet_delete");
        confirm.rightButton.performClick();
        StandIns.waitFor(() -> greets(me).isEmpty() && row(list.textRecycler, "1.晚上好") == null);
    }

    /** Opens the picture picker, which answers with a new picture file as if the user chose it. */
    static void pickPicture(View opener) throws Exception {
        // the picker's double-click guard is static: an earlier test's opening must not count
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", -1000L);
        // Clicking sets up the picker, including the result listener called below; calling it
        // without the click would find no listener.
        opener.performClick();
        File picture = new File(opener.getContext().getCacheDir(), "photo.png");
        // The file gets real bytes so the upload has content to send.
        Files.write(picture.toPath(), new byte[]{9, 8, 7});
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        // Calls the picker's result listener directly with one LocalMedia, standing in for the
        // user's choice.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(List.of(media)));
    }

    @Test
    public void imageAndRecordedAudioGreetings() throws Exception {
        Map<String, Object> me = StandIns.signedIn("小美", false);
        me.put("user_identity", "2");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        HomeFragment home = start();
        home.userTab.performClick();
        home.requireActivity().findViewById(R.id.container_quick_hello).performClick();
        Activity library = next(home.requireActivity());
        GreetListFragment list = page(library, GreetListFragment.class);

        // text and picture
        list.addTextImageButton.performClick();
        Activity adding = next(library);
        GreetTextImageAddFragment image = page(adding, GreetTextImageAddFragment.class);
        image.contentInput.setText("看看我的照片");
        pickPicture(image.imageView);
        // imageUrl is filled once the picked picture is uploaded, and only then is confirming
        // meaningful.
        StandIns.waitFor(() -> image.imageUrl != null);
        image.confirmButton.performClick();
        StandIns.waitFor(adding::isFinishing);
        Map<?, ?> content = (Map<?, ?>) greets(me).get(0).get("content");
        assertEquals("看看我的照片", content.get("words"));
        // The saved image points at the server's upload path.
        assertTrue(String.valueOf(content.get("image")).contains("/uploads/"));

        // text and a recorded voice: six seconds recorded, uploaded, kept for the greeting
        list.addTextAudioButton.performClick();
        Activity voice = next(library);
        AddTextAudioFragment textAudio = page(voice, AddTextAudioFragment.class);
        textAudio.inputEdit.setText("听听我的声音");
        textAudio.audioButton.performClick();
        // The recorder opens as its own activity from the text-and-voice screen.
        record(next(voice), 6);
        // The recorder is last in opened, so size - 2 is the text-and-voice screen; resuming it
        // makes its button show the six-second recording.
        opened.get(opened.size() - 2).pause().resume();
        assertEquals("已录制语音：6s", textAudio.audioButton.getText().toString());
        textAudio.confirmButton.performClick();
        StandIns.waitFor(voice::isFinishing);
        content = (Map<?, ?>) greets(me).get(1).get("content");
        assertEquals("听听我的声音", content.get("words"));
        // The duration may be stored as a number or a string, so both sides are compared as text.
        assertEquals("6", String.valueOf(content.get("duration")));

        // a voice alone, from the list's own button: the list saves it when it is back in front
        list.addAudioButton.performClick();
        record(next(library), 7);
        // The library's index in opened shifts as screens stack up, so it is found by identity.
        opened.stream().filter(c -> c.get() == library).findFirst().get().pause().resume();
        StandIns.waitFor(() -> row(list.audioRecycler, "7s") != null);
        // Index 2 is the third greeting saved: the voice alone, stored with type 2.
        assertEquals(2, greets(me).get(2).get("type"));
        // Once the library has saved the recording, the GREET_AUDIO_URL value in MMKV is empty
        // again.
        assertEquals("", MMKV.defaultMMKV().decodeString("GREET_AUDIO_URL", ""));
    }

    /** Records a clip of the given length on the recorder page, uploads it and saves it. */
    static void record(Activity recorder, int seconds) throws Exception {
        AudioRecordFragment record = page(recorder, AudioRecordFragment.class);
        // The first press starts recording; the second press, below, stops it.
        record.startButton.performClick();
        StandIns.waitFor(() -> record.recordTimer != null);
        // Bytes are written to the recording file so the upload has content.
        Files.write(record.audioFile.toPath(), new byte[]{1, 2, 3});
        // Moving the start time back makes the elapsed time look like the given seconds: 6 moves
        // it by 6000 ms.
        record.recordStartTime -= seconds * 1000L;
        // One second of main-looper time lets the recording timer tick and pick up that elapsed
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        record.startButton.performClick();
        // The stop uploads the clip, and the path switches to the server upload URL once that is
        // done.
        StandIns.waitFor(() -> record.audioPath.contains("/uploads/"));
        record.saveDeleteButton.performClick();
        assertTrue(recorder.isFinishing());
    }

    static List<Map<String, Object>> topics(Map<String, Object> me) {
        // An absent key gives an empty, immutable list.
        return (List<Map<String, Object>>) me.getOrDefault("topics", List.of());
    }

    @Test
    public void topicPhrases() {
        Map<String, Object> me = StandIns.signedIn("小刚", true);
        Map<String, Object> hong = peer("小红");
        sendBefore(hong, me, "嗨");
        IMChatActivity chat = chatFrom(start().fallbackFragment, "小红");
        chat.findViewById(R.id.btn_hello).performClick();
        StandIns.waitFor(() -> chat.getSupportFragmentManager().findFragmentByTag("easy_hello") != null);
        ((EasyHelloDialog) chat.getSupportFragmentManager().findFragmentByTag("easy_hello")).editButton.performClick();
        Activity editor = next(chat);
        TopicListFragment phrases = page(editor, TopicListFragment.class);

        // add, then edit the new phrase
        phrases.rightButton.performClick();
        InputDialog input = dialog(phrases, "greet_add");
        input.input.setText("最近在看什么书？");
        input.confirmButton.performClick();
        // The new phrase appears in the list once the server has saved it.
        StandIns.waitFor(() -> row(phrases.recyclerView, "最近在看什么书？") != null);
        row(phrases.recyclerView, "最近在看什么书？").findViewById(R.id.btn_edit).performClick();
        input = dialog(phrases, "greet_edit");
        input.input.setText("最近在听什么歌？");
        input.confirmButton.performClick();
        StandIns.waitFor(() -> row(phrases.recyclerView, "最近在听什么歌？") != null);
        // Editing changes the same server entry, which is still the first topic.
        assertEquals("最近在听什么歌？", topics(me).get(0).get("content"));

        // delete it after confirming
        row(phrases.recyclerView, "最近在听什么歌？").findViewById(R.id.btn_del).performClick();
        ((SecondConfirmDialog) ((FragmentActivity) editor).getSupportFragmentManager().findFragmentByTag("before_greet_del")).rightButton.performClick();
        // Confirming deletes the topic both on the server and from the list.
        StandIns.waitFor(() -> topics(me).isEmpty() && row(phrases.recyclerView, "最近在听什么歌？") == null);
    }

    @Test
    public void newMessageAlertsAndBanPage() {
        // isShowing is static and would carry over from an earlier test, keeping a popup from
        // showing.
        NewMessagePopup.isShowing = false;
        Map<String, Object> me = StandIns.signedIn("小刚", true);
        me.put("user_gold", 100);
        Map<String, Object> hong = peer("小红"), fang = peer("小芳"), lan = peer("小兰");
        sendBefore(hong, me, "嗨");
        sendBefore(lan, me, "我被封了吗");
        // The ban fields are set under the store's lock, so they change together for other code
        // that locks the store.
        synchronized (StandIns.server().store) {
            lan.put("user_state", "-1");
            lan.put("ban_date", "2030-01-01");
        }
        // Notification permission is granted up front, so the background notification at the end
        // can be posted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MessageListFragment tab = start().fallbackFragment;
        // the chat with a banned user gives the ban page
        StandIns.waitFor(() -> row(tab.recyclerView, "小兰") != null);
        row(tab.recyclerView, "小兰").performClick();
        Activity banned = next(tab.requireActivity());
        // The ban page shows the violation title and how long the ban lasts.
        assertTrue(screen(banned).toString().contains("违规封号"));
        assertTrue(screen(banned).toString().contains("封号处理至2030-01-01"));

        // no popup while a chat is open; one on another screen
        IMChatActivity chat = chatFrom(tab, "小红");
        receive(hong, "在干嘛");
        receive(fang, "你好，我是小芳");
        StandIns.waitFor(() -> row(chat.recyclerView, "在干嘛") != null && row(tab.recyclerView, "你好，我是小芳") != null);
        // Neither message, whether in the open chat or from another account, raises a popup while
        // the chat is open.
        assertFalse(popupShows("在干嘛") || popupShows("你好，我是小芳"));
        // The chat is removed from opened as it is destroyed, so close never tears it down a
        // second time.
        opened.remove(opened.size() - 1).pause().stop().destroy();
        row(tab.recyclerView, "密友").performClick();
        // The 密友 screen stands for another screen, on which a new message should raise a popup.
        next(tab.requireActivity());
        receive(fang, "在吗在吗");
        StandIns.waitFor(() -> popupShows("在吗在吗"));

        // in the background a message gives a notification
        for (ActivityController<?> controller : opened) if (!controller.get().isFinishing()) controller.pause().stop();
        receive(fang, "还在吗");
        NotificationManager notifications = (NotificationManager) tab.requireContext().getSystemService(Context.NOTIFICATION_SERVICE);
        StandIns.waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        // The first posted notification carries the 新消息 title.
        assertEquals("新消息", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle());
    }

    /** Whether a popup window on screen shows text. */
    static boolean popupShows(String text) {
        // WindowManagerGlobal's mViews field, read through reflection, lists the root view of
        // every window now attached.
        for (View window : ReflectionHelpers.<List<View>>getField(WindowManagerGlobal.getInstance(), "mViews")) {
            // TYPE_APPLICATION_PANEL is the default window type of a PopupWindow, which separates
            // popups from activity and dialog windows.
            boolean popup = ((WindowManager.LayoutParams) window.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
            if (popup && StandIns.texts(window).contains(text)) return true;
        }
        return false;
    }

    static String lastToast() {
        // String.valueOf turns a missing toast into "null", so the equals checks in waitFor never
        // throw.
        return String.valueOf(StandIns.toast());
    }

    @Test
    public void refusedMessagesAreNotSent() {
        // No user_gold is set on this account, so the first send meets the no-coins rule.
        Map<String, Object> me = StandIns.signedIn("小刚", true);
        Map<String, Object> hong = peer("小红");
        sendBefore(hong, me, "嗨");
        IMChatActivity chat = chatFrom(start().fallbackFragment, "小红");
        // no coins: nothing goes out; the out-of-coins card offers recharging
        chat.binding.inputField.setText("你好");
        chat.binding.actionButton.performClick();
        // A refused send shows the toast and an in-chat card whose 去充值 row offers recharging.
        StandIns.waitFor(() -> lastToast().equals("余额不足，请充值") && row(chat.recyclerView, "去充值") != null);
        // The card's btn_left opens the coin_empty recharge dialog.
        row(chat.recyclerView, "去充值").findViewById(R.id.btn_left).performClick();
        assertNotNull(chat.getSupportFragmentManager().findFragmentByTag("coin_empty"));
        // contact details are refused
        me.put("user_gold", 100);
        // typed text waits until the last send is over
        StandIns.waitFor(() -> !chat.isSending);
        chat.binding.inputField.setText("加我微信 abc12345678");
        chat.binding.actionButton.performClick();
        StandIns.waitFor(() -> lastToast().equals("为保护隐私，请勿发送联系方式"));
        // History holds only the peer's first message and one custom message whose data reads
        // {type=300}; neither attempted text was sent.
        assertEquals(List.of("嗨", "{type=300}"), history(hong));
        // The refused contact message cost no coins; the balance is still 100.
        assertEquals(100, ((Number) me.get("user_gold")).intValue());
    }
}
