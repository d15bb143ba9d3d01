/*
 * Routes one list click by kind: each case casts target and data to the pair of types that kind
 * was built with, then opens a search, a photo preview, a banner or a user screen. Both objects
 * are held untyped, so a kind built with the wrong objects fails with ClassCastException only when
 * the item is clicked. Kind 5 and the default send a video's title to the same user-data loader,
 * while kind 6 sends it to the chat-rules loader instead.
 */
package history;

import android.view.View;

import app.holder.PopupViews;
import app.image.ImageHelper;
import app.moment.ui.MomentAdapter;
import app.ui2.UiHelper;
import app.user.info.UserUtils;
import app.video.VideoCarouselAdapter;
import app.video.VideoGridAdapter;
import app.video.VideoPagerAdapter;

import com.belneza.sunshine.destiny.search.UserSearchActivity;
import com.belneza.sunshine.square.model.MomentData;
import com.belneza.sunshine.user.model.UserBannerData;
import com.belneza.sunshine.videos.model.VideosData;

import app.entrance.UserBannerAdapter;

/**
 * Click on one item of a list; kind picks the owner (target) and item (data) types. A video's
 * title is its user's id.
 */
public final class HistoryItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object data;

    public HistoryItemClickListener(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // A search history entry searches its text again, unless the history is being edited.
                UserSearchActivity activity = (UserSearchActivity) target;
                String text = ((PopupViews) data).messageText;
                if (!activity.editing) {
                    activity.searchInput.setText(text);
                    // Passes false where SearchEditorActionListener passes true for a newly typed
                    // search.
                    activity.search(text, false);
                }
                return;
            }
            case 2: {
                MomentAdapter adapter = (MomentAdapter) target;
                // The preview opens at index 0, the moment's first image.
                UiHelper.openPhotoPreview(adapter.activity, ((MomentData) data).imageUrls, 0);
                return;
            }
            case 3: {
                UserBannerAdapter adapter = (UserBannerAdapter) target;
                ImageHelper.openBanner(adapter.owner.requireActivity(), adapter.owner.requireActivity(), (UserBannerData) data);
                return;
            }
            case 5: {
                VideoCarouselAdapter adapter = (VideoCarouselAdapter) target;
                UserUtils.loadUserData(0, adapter.activity, ((VideosData) data).title, false);
                return;
            }
            case 6: {
                VideoGridAdapter adapter = (VideoGridAdapter) target;
                UserUtils.loadChatRules(adapter.activity, ((VideosData) data).title, 0);
                return;
            }
            // Every kind without its own case, such as 1, 4 or 7, ends here and must carry a
            // VideoPagerAdapter as target.
            default: {
                VideoPagerAdapter adapter = (VideoPagerAdapter) target;
                UserUtils.loadUserData(0, adapter.activity, ((VideosData) data).title, false);
            }
        }
    }
}
