/*
 * Routes a view click to one of seven actions chosen by type: starting a call, opening a user
 * profile from search or message lists, passing a greeting or an emoji to the chat screen, opening
 * a moment's menu, or fetching the gift list for a video's user. host and payload are untyped, and
 * each branch casts them to the types its action needs. Whoever builds the listener must pair the
 * type with matching objects, or the click throws ClassCastException. All three fields are fixed
 * at construction, so one instance repeats the same action on every click.
 */
package app.base;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.m_2;

import com.belneza.sunshine.common.activity.PhotoActivity;
import com.belneza.sunshine.message.IMChatActivity;
import com.belneza.sunshine.message.model.IMTargetData;
import com.belneza.sunshine.message.model.MessageListItem;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.square.model.MomentData;
import com.belneza.sunshine.videos.model.VideosData;

import app.ui.binding.DetailPageBinding;
import app.chat.CommonGreetAdapter;
import app.chat.EmojiAdapter;
import chat.GiftSender;
import app.dialog2.CallWarningDialog;
import app.dialog2.EasyHelloDialog;
import app.holder.TextFields;
import app.message.ChatInputListener;
import app.moment.MomentMoreDialog;
import user.search.UserSearchAdapter;
import app.square.moment.MomentAdapter;
import app.square.moment.MomentMenuCallback;
import app.user.info.CallHelper;
import app.user.info.UserUtils;
import app.video.AdapterStatusListener;
import app.video.VideoPageAdapter;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Values 0 to 5 have their own case, and every other value runs
     * the video gift branch.
     */
    public final int type;
    // host: the adapter or screen that owns the click, payload: the clicked data
    public final Object host;
    public final Object payload;

    public ActionClickListener(int type, Object host, Object payload) {
        this.type = type;
        this.host = host;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        Object currentHost = host;
        Object currentPayload = payload;

        switch (type) {
            // Start a call, showing the call warning first if it has not been seen
            case 0: {
                PhotoActivity activity = (PhotoActivity) currentHost;
                IMTargetData data = (IMTargetData) currentPayload;

                // A missing key reads as "no", so the warning dialog keeps showing until some code
                // stores another value under CALL_WARNING_SEEN.
                if (activity.getSharedPreferences("com.belneza.sunshine.shared", Context.MODE_PRIVATE)
                        .getString("CALL_WARNING_SEEN", "no")
                        .equals("no")) {
                    CallWarningDialog dialog = new CallWarningDialog();
                    // The dialog's confirm reaches CallbackAdapter.onConfirm, which makes the same
                    // checkDialCooldown call as the else branch, with type 2 as the dial argument.
                    dialog.listener = new CallbackAdapter(2, activity, data);
                    dialog.showNow(activity.getSupportFragmentManager(), "call_warning");
                } else {
                    CallHelper.checkDialCooldown(activity, activity, data.userId, 2, true, 5, null);
                }
                break;
            }
            // Open the clicked user
            case 1: {
                UserSearchAdapter adapter = (UserSearchAdapter) currentHost;
                TextFields fields = (TextFields) currentPayload;

                // isMe is true when the clicked user's id, held in fields.title, equals the
                // signed-in user's id.
                boolean isMe = fields.title.equals(User.getInstance().userId);

                UserUtils.loadUserData(0, adapter.activity, fields.title, isMe);
                break;
            }
            // Pass the chosen greeting to the listener
            case 2: {
                CommonGreetAdapter adapter = (CommonGreetAdapter) currentHost;
                String text = (String) currentPayload;

                EasyHelloDialog.EasyHelloListener listener = adapter.listener;
                // With no listener set the click does nothing. A listener that is not an
                // IMChatActivity.EasyHelloHandler throws on the cast.
                if (listener != null) {
                    ((IMChatActivity.EasyHelloHandler) listener).onSelected(text);
                }
                break;
            }
            // Append the chosen emoji to the chat input
            case 3: {
                EmojiAdapter emojiAdapter = (EmojiAdapter) currentHost;
                String emoji = (String) currentPayload;

                EmojiAdapter.EmojiSelectListener listener = emojiAdapter.listener;
                if (listener != null) {
                    ChatInputListener chatInputListener = (ChatInputListener) listener;
                    IMChatActivity activity = chatInputListener.activity;
                    // The emoji is appended after the current text, not inserted at the cursor.
                    String text = String.format("%s%s",
                            activity.binding.inputField.getText().toString(), emoji);
                    activity.binding.inputField.setText(text);
                    EditText inputField = activity.binding.inputField;
                    // setText moves the cursor to the start, so the cursor is put back after the
                    // last character.
                    inputField.setSelection(inputField.length());
                }
                break;
            }
            // Open the user of a message list item
            case 4: {
                // Unlike the other cases, host holds the data item and payload holds the activity.
                MessageListItem item = (MessageListItem) currentHost;
                androidx.appcompat.app.AppCompatActivity activity = (androidx.appcompat.app.AppCompatActivity) currentPayload;

                // Administrator items open no profile. For all other items, item.role is passed as
                // the user id.
                if (!item.isAdministrator()) {
                    UserUtils.loadUserData(0, activity, item.role, false);
                }
                break;
            }
            // Show the moment menu
            case 5: {
                MomentAdapter momentAdapter = (MomentAdapter) currentHost;
                MomentData momentData = (MomentData) currentPayload;

                // Pinned moments pass a fixed text to m_2.E and open no menu.
                if (momentData.pinned) {
                    m_2.E(momentAdapter.activity, "无需关注自己。");
                } else {
                    MomentMoreDialog dialog = new MomentMoreDialog();
                    dialog.listener = new MomentMenuCallback(momentAdapter, momentData);
                    dialog.showNow(momentAdapter.activityRef.getSupportFragmentManager(), "moment_more");
                    // showNow commits the dialog at once, so its views exist here and the follow
                    // button and its divider can be hidden right after showing.
                    dialog.btnFollow.setVisibility(View.GONE);
                    dialog.lineFollow.setVisibility(View.GONE);
                }
                break;
            }
            // Open the gift list for the video's user
            default: {
                VideoPageAdapter videoAdapter = (VideoPageAdapter) currentHost;
                VideosData data = (VideosData) currentPayload;

                // The recipient id comes from data.title and the display name from data.nickname.
                String toId = data.title;
                String toUserName = data.nickname;

                GiftSender.fetchImGiftList(videoAdapter.context, videoAdapter.activity, new AdapterStatusListener(videoAdapter), toId, toUserName);
                break;
            }
        }
    }
}
