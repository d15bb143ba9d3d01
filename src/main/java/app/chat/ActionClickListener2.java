/*
 * One click handler shared by several adapters, where the int type decides which adapter class and
 * item class the stored references are cast to. onClick then sends the tap to one of four actions:
 * opening a chat or loading chat rules, opening a media preview, posting a follow or unfollow
 * request, or toggling a like. The constructor only stores its arguments, so every decision is
 * made at click time from the item's current fields.
 */
package app.chat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.call2.Downloader;
import app.message.ActionCallback;
import app.moment.ui.MomentMediaAdapter;
import app.profile.model.FilterCondition;
import app.square.moment.MomentAdapter;
import app.user.adapter.UserRelationAdapter;
import app.user.info.UserUtils;
import com.belneza.sunshine.message.model.MessageListItem;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.square.model.MomentData;
import com.belneza.sunshine.user.model.UserMedia;

import java.util.TreeMap;

/**
 * Callers must pair type with the matching classes. Type 0 needs MessageListAdapter and
 * MessageListItem, 1 needs MomentMediaAdapter and UserMedia, and 2 needs UserRelationAdapter and
 * FilterCondition. Any other type needs MomentAdapter and MomentData, and a mismatch throws
 * ClassCastException in the cast.
 */
public final class ActionClickListener2 implements View.OnClickListener {
    public final int position;
    public final RecyclerView.Adapter itemAdapter;
    public final Object itemValue;
    public final int type;

    public ActionClickListener2(RecyclerView.Adapter itemAdapter, Object itemValue, int enableBlur, int type) {
        this.type = type;
        this.itemAdapter = itemAdapter;
        this.itemValue = itemValue;
        // The third constructor argument is stored as position, and it is passed on as the item
        // index in case 1, case 2 and the default case.
        this.position = enableBlur;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0: {
                MessageListAdapter messageAdapter = (MessageListAdapter) itemAdapter;
                MessageListItem item = (MessageListItem) itemValue;
                if (item.role.equals("administrator")) {
                    messageAdapter.openChat(item);
                    break;
                } else {
                    // For non-administrator items, the shared User singleton's isMuted flag is set
                    // before the chat rules load, so the flag is already set when the load runs.
                    User.getInstance().isMuted = true;
                    UserUtils.loadChatRules(messageAdapter.activity, item.role, item.count);
                    break;
                }
            }
            case 1: {
                MomentMediaAdapter adapter = (MomentMediaAdapter) itemAdapter;
                UserMedia itemMedia = (UserMedia) itemValue;
                // Returns while the media is still loading, so a tap during a load opens no
                // preview.
                if (itemMedia.loading) {
                    return;
                } else {
                    adapter.openPreview(position);
                    break;
                }
            }
            case 2: {
                UserRelationAdapter relationAdapter = (UserRelationAdapter) itemAdapter;
                FilterCondition item = (FilterCondition) itemValue;
                TreeMap params = new TreeMap<>();
                params.put("friend_user_id", item.name);
                // isDefault picks the endpoint: true posts cancel-follow and false posts
                // follow-friend, both with item.name as friend_user_id. ActionCallback receives
                // the adapter, the item, the position and 1 to handle the reply.
                Downloader.postAsync(item.isDefault ? "friend/cancel-follow" : "friend/follow-friend", params, new ActionCallback(relationAdapter, item, position, 1));
                break;
            }
            default: {
                ((MomentAdapter) itemAdapter).toggleLike((MomentData) itemValue, position);
                break;
            }
        }
    }
}
