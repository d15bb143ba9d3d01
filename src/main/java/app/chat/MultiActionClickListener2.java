/*
 * Serves clicks for five unrelated targets, chosen by the type fixed at construction, with the
 * untyped slot cast to match: 0 warns about a broadcast chat message, 1 opens the visitor page
 * from a message list, 2 removes an entry from a media grid, 3 moves a profile banner, and any
 * other value opens a settings entry. A slot of the wrong class for its type makes the cast throw.
 */
package app.chat;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.belneza.sunshine.R;
import com.belneza.sunshine.common.activity.StaticContentActivity;
import com.belneza.sunshine.message.model.SLCustomData;
import com.belneza.sunshine.user.model.UserMedia;

import app.data.ChatMessageInfo;
import app.dialog3.SecondConfirmDialog;
import app.message.MessageListFragment;
import app.moment.ui.MomentMediaAdapter;
import app.profile.ui.UserDetailFragment;
import app.settings.SettingsMenu;
import app.settings.list.SettingListAdapter;
import app.util.AppHelper;

import java.util.List;

public final class MultiActionClickListener2 implements View.OnClickListener {
    public final int type;
    public final Object slot;
    public final int position;

    public MultiActionClickListener2(int position, int type, Object slot) {
        this.type = type;
        this.slot = slot;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        int position = this.position;
        Object slot = this.slot;
        switch (type) {
            case 0:
                ChatMessageAdapter chatMessageAdapter = (ChatMessageAdapter) slot;
                ChatMessageInfo item = chatMessageAdapter.messages.get(position);
                AppCompatActivity activity = chatMessageAdapter.activity;
                // The warning shows only when an activity exists, is resumed and the message
                // carries custom data flagged as broadcast; in every other case the click does
                // nothing.
                if (activity != null) {
                    if (activity.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                        SLCustomData slCustomData = item.customData;
                        if (slCustomData != null && slCustomData.isBroadcast) {
                            SecondConfirmDialog dialog = new SecondConfirmDialog();
                            dialog.callback = new FlowLimitCallback();
                            // showNow commits the dialog at once; the resumed check keeps this
                            // from running after the activity's state has been saved, when a
                            // commit would throw.
                            dialog.showNow(activity.getSupportFragmentManager(), "limit_accost");
                            // Title and button texts are set only after showNow has added the
                            // dialog.
                            dialog.setTitleText(chatMessageAdapter.context.getString(R.string.match_bans));
                            dialog.setLeftRightText("取消", "确定");
                        }
                    }
                }
                return;
            case 1:
                MessageListAdapter messageListAdapter = (MessageListAdapter) slot;
                // The item's count is reset and its row refreshed before the page opens, and the
                // notice item is removed only when the fragment is a MessageListFragment.
                messageListAdapter.items.get(position).count = 0;
                messageListAdapter.notifyItemChanged(position);
                Bundle bundle = new Bundle();
                bundle.putString("page", "user_visit");
                AppHelper.startActivityWithExtras(messageListAdapter.activity, StaticContentActivity.class, bundle);
                Fragment fragment = messageListAdapter.fragment;
                if (fragment instanceof MessageListFragment) {
                    ((MessageListFragment) fragment).removeNoticeItem();
                }
                return;
            case 2:
                MomentMediaAdapter momentMediaAdapter = (MomentMediaAdapter) slot;
                List<UserMedia> list = momentMediaAdapter.mediaList;
                // Size is read before removal, so it holds the old count that the checks below
                // compare against.
                int size = list.size();
                list.remove(position);
                momentMediaAdapter.notifyItemRemoved(position);
                // Rows after the removed one shift up and are refreshed, e.g. old size 5 minus row
                // 1 leaves 4 and refreshes 3 rows from 1; removing the last row refreshes nothing.
                if (position != list.size()) {
                    momentMediaAdapter.notifyItemRangeChanged(position, list.size() - position);
                }
                // An old size of 9 means the grid was full with no add tile; after removal 8
                // remain, and if the last is not type 11 an add tile is appended.
                if (size == 9) {
                    // last item of the list
                    UserMedia lastMedia = android.support.v4.media.session.b_2.g(list, -1);
                    // Type 11 entries are the add tiles built just below with the add icon.
                    if (lastMedia.type != 11) {
                        UserMedia userMedia = new UserMedia();
                        userMedia.type = 11;
                        userMedia.icon = R.drawable.album_edit_add;
                        list.add(userMedia);
                        int newPosition = size - 1;
                        momentMediaAdapter.notifyItemInserted(newPosition);
                        // With old size 9 the new tile sits at index 8, and the range is (9 - 9) +
                        // 1 = 1 row from 8.
                        momentMediaAdapter.notifyItemRangeChanged(newPosition, (list.size() - size) + 1);
                    }
                } else if (size == 2) {
                    momentMediaAdapter.host.selectedCount = 0;
                }
                return;
            case 3:
                UserDetailFragment userDetailFragment = (UserDetailFragment) slot;
                // The banner shows page position + 1, e.g. tapping entry 0 moves it to page 1.
                userDetailFragment.banner.setCurrentItem(position + 1);
                return;
            default:
                SettingListAdapter settingListAdapter = (SettingListAdapter) slot;
                SettingsMenu settingsMenu = settingListAdapter.items.get(position);
                settingListAdapter.activity.openSettingPage(settingsMenu);
                return;
        }
    }
}
