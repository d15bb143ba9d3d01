/*
 * Turns a tap on a RecyclerView row into one of seven actions chosen by kind. Each action casts
 * the stored adapter to its own class and uses position to find the row's data. Kind 0 does one of
 * three things: it calls loadChatRules for an already selected user, posts a gift request with a
 * RequestCallback that can later post ViewUpdater kind 0 for the row, or sends a poke greeting
 * under an isLoading guard. The other kinds toggle audio playback, confirm a greeting delete,
 * forward an accost, swap a media slot for an add placeholder, open a user page, or preview every
 * video.
 */
package app.online;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.call2.Downloader;
import app.chat.ChatMessageAdapter;
import app.greet.GreetDeleteListener;
import app.greet.GreetListAdapter;
import app.dialog3.SecondConfirmDialog;
import app.moment.ui.MomentAdapter;
import app.moment.ui.MomentMediaAdapter;
import app.poke.PokeGreetCallback;
import app.square.moment.VideoAdapter;
import app.invitation.adapter.ShareUserListAdapter;
import app.ui.GreetHelper;
import app.user.info.UserUtils;
import wd.UserState;

import chat.GiftResponseCallback;

import com.belneza.sunshine.R;
import com.belneza.sunshine.common.activity.PhotoActivity;
import com.belneza.sunshine.common.model.PhotoPreviewData;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.user.model.UserMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Click listener for an adapter item; {@code kind} selects the action.
 */
public final class AdapterClickListener implements View.OnClickListener {
  /**
   * Picks the branch in onClick and so fixes which adapter class `adapter` must be; a mismatched
   * pair throws ClassCastException on the tap. Any value outside 0 to 5 takes the default
   * video-preview branch.
   */
  public final int kind;
  public final RecyclerView.Adapter adapter;
  /**
   * Captured when the listener is built and never re-read, so it indexes whatever the adapter's
   * list holds at that index when the tap happens.
   */
  public final int position;

  public AdapterClickListener(RecyclerView.Adapter adapter, int position, int kind) {
    this.kind = kind;
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public final void onClick(View view) {
    // Only the default branch uses this, as its loop index over the video list.
    int i = 0;
    int position = this.position;
    int kind = this.kind;
    RecyclerView.Adapter adapter = this.adapter;
    switch (kind) {
      case 0:
        UserListAdapter userListAdapter = (UserListAdapter) adapter;
        UserState state = userListAdapter.items.get(position);
        // ViewUpdater kind 0 sets selected after a successful gift, so later taps on that row call
        // loadChatRules instead of sending again.
        if (state.selected) {
          UserUtils.loadChatRules(userListAdapter.activity, state.text, 0);
          break;
        } else if (User.getInstance().isMale) {
          String userId = state.text;
          // The adapter, row state and position go into the callback so a result can update this
          // exact row.
          RequestCallback callback = new RequestCallback(userListAdapter, state, position);
          Downloader.postAsync(
            "gift/send-accost-gift",
            androidx.activity.result.c_2.n("to_user_id", userId),
            new GiftResponseCallback(
              userListAdapter.context,
              userListAdapter.activity,
              callback,
              userId));
          break;
        } else {
          // Set true just below, before the greeting is sent, and not cleared anywhere in this
          // branch; while it is true, every tap on any row in this branch returns at once.
          if (userListAdapter.isLoading) {
            return;
          }
          userListAdapter.isLoading = true;
          GreetHelper.sendPokeGreet(
            userListAdapter.context,
            userListAdapter.activity,
            new PokeGreetCallback(position, userListAdapter, state),
            state.text);
          break;
        }
      case 1:
        ChatMessageAdapter chatMessageAdapter = (ChatMessageAdapter) adapter;
        // A tap on the row already playing only stops playback; a tap on another row stops the
        // current audio first and then plays this one.
        if (chatMessageAdapter.playingPosition != position) {
          chatMessageAdapter.stopAudio();
          chatMessageAdapter.playAudio(position);
        } else {
          chatMessageAdapter.stopAudio();
        }
        break;
      case 2:
        GreetListAdapter greetListAdapter = (GreetListAdapter) adapter;
        SecondConfirmDialog secondConfirmDialog = new SecondConfirmDialog();
        secondConfirmDialog.callback = new GreetDeleteListener(greetListAdapter, position);
        // showNow commits the dialog at once, so the text setters that follow act on a dialog that
        // has already been added.
        secondConfirmDialog.showNow(greetListAdapter.hostContext.getSupportFragmentManager(), "greet_delete");
        secondConfirmDialog.setLeftRightText("取消", "确定");
        secondConfirmDialog.setTitleText("是否删除此条语录？");
        break;
      case 3:
        ((MomentAdapter) adapter).onAccostClick(position);
        break;
      case 4:
        MomentMediaAdapter momentMediaAdapter = (MomentMediaAdapter) adapter;
        List<UserMedia> mediaList = momentMediaAdapter.mediaList;
        // The size of the list stays the same. For example, with 4 items, removing index 1 leaves
        // 3, and the placeholder makes 4 again; notifyItemRangeChanged(1, 3) then rebinds rows 1
        // to 3.
        mediaList.remove(position);
        UserMedia media = new UserMedia();
        media.type = 11;
        media.icon = R.drawable.album_edit_add;
        mediaList.add(media);
        momentMediaAdapter.notifyItemRangeChanged(position, mediaList.size() - position);
        momentMediaAdapter.host.selectedCount = 0;
        break;
      case 5:
        ShareUserListAdapter shareUserListAdapter = (ShareUserListAdapter) adapter;
        UserUtils.loadUserData(0, shareUserListAdapter.activity, shareUserListAdapter.items.get(position).nickname, false);
        break;
      default:
        VideoAdapter videoAdapter = (VideoAdapter) adapter;
        ArrayList<PhotoPreviewData> previews = new ArrayList<>();
        // Copies every video into a preview entry of kind 2, with the cover URL as caption and the
        // media URL as name, then exits through the else branch.
        while (true) {
          List<UserMedia> mediaItems = videoAdapter.media;
          if (i < mediaItems.size()) {
            PhotoPreviewData previewData = new PhotoPreviewData();
            UserMedia userMedia = mediaItems.get(i);
            previewData.kind = 2;
            String coverUrl = userMedia.coverUrl;
            previewData.caption = coverUrl;
            String mediaUrl = userMedia.url;
            previewData.name = mediaUrl;
            previews.add(previewData);
            i++;
          } else {
            FragmentActivity activity = videoAdapter.activity;
            Intent intent = new Intent(activity, PhotoActivity.class);
            intent.putParcelableArrayListExtra("PARAM_DATA", previews);
            // The tapped row's index selects the starting page, so a tap on row 2 of 3 videos
            // opens at the third entry.
            intent.putExtra("PARAM_SELECT_INDEX", position);
            activity.startActivity(intent);
            // Called right after startActivity so the fade animations apply to this transition.
            activity.overridePendingTransition(R.anim.photo_fade_in, R.anim.photo_fade_out);
            break;
          }
        }
    }
  }
}
