package app.profile2;

import android.content.Context;
import android.view.View;
import android.widget.VideoView;

import app.profile.model.CardViews;
import app.profile.model.FilterCondition;
import app.user.adapter.VisitListAdapter;
import app.video.VideoGridAdapter;
import app.video.VideoPagerAdapter;
import app.video2.VideoListFragment;
import app.video2.VideoScrollListener;
import com.belneza.sunshine.videos.model.VideosData;
import videos.VideosPageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * type selects both the work and the class target must have. A mismatched pair throws
 * ClassCastException.
 */
public final class SwitchRunnable implements Runnable {

    public final int type;
    public final Object target;

    public SwitchRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void run() {
        switch (type) {
            case 0 -> {
                // Builds nine cards in slot order 0 to 8 into a fresh list that replaces any
                // previous one, then hides the delete buttons.
                AlbumEditFragment fragment = (AlbumEditFragment) target;
                (fragment.cards = new ArrayList<>()).add(fragment.createCardViews(fragment.card1, fragment.icon1, fragment.label1, fragment.badge1, 0));
                fragment.cards.add(fragment.createCardViews(fragment.card2, fragment.icon2, fragment.label2, fragment.badge2, 1));
                fragment.cards.add(fragment.createCardViews(fragment.card3, fragment.icon3, fragment.label3, fragment.badge3, 2));
                fragment.cards.add(fragment.createCardViews(fragment.card4, fragment.icon4, fragment.label4, fragment.badge4, 3));
                fragment.cards.add(fragment.createCardViews(fragment.card5, fragment.icon5, fragment.label5, fragment.badge5, 4));
                fragment.cards.add(fragment.createCardViews(fragment.card6, fragment.icon6, fragment.label6, fragment.badge6, 5));
                fragment.cards.add(fragment.createCardViews(fragment.card7, fragment.icon7, fragment.label7, fragment.badge7, 6));
                fragment.cards.add(fragment.createCardViews(fragment.card8, fragment.icon8, fragment.label8, fragment.badge8, 7));
                fragment.cards.add(fragment.createCardViews(fragment.card9, fragment.icon9, fragment.label9, fragment.badge9, 8));
                fragment.setDeleteButtonsVisible(false);
            }
            case 1 -> {
                // Only label is null-checked; badge is shown along with it.
                CardViews views = (CardViews) target;
                if (views.label != null) {
                    views.label.setVisibility(View.VISIBLE);
                    views.badge.setVisibility(View.VISIBLE);
                }
            }
            // Does nothing once the fragment is detached.
            case 2 -> {
                EditAudioFragment fragment = (EditAudioFragment) target;
                Context context = fragment.getContext();
                if (context == null) {
                    return;
                }
                // Any running timer is cancelled before a new one starts, so only one ever runs.
                if (fragment.recordTimer != null) {
                    fragment.recordTimer.cancel();
                    fragment.recordTimer = null;
                }
                fragment.recordTimer = new RecordTimer(fragment);
                fragment.recordTimer.start();

                fragment.waveImage.setVisibility(View.INVISIBLE);
                fragment.waveAnimation.d();
            }
            case 3 -> {
                VisitListFragment fragment = (VisitListFragment) target;
                if (fragment.getActivity() == null) {
                    return;
                }
                // Page 1 clears the list. Later pages mark loading finished and drop the trailing
                // -1001 placeholder if one is there. An empty list is left alone.
                if (fragment.page == 1) {
                    fragment.clearItems();
                } else {
                    fragment.finished = true;
                    VisitListAdapter adapter = fragment.adapter;
                    List<FilterCondition> list = adapter.items;
                    if (list.size() == 0) {
                        return;
                    }
                    FilterCondition item = list.get(list.size() - 1);
                    if (item.level == -1001) {
                        int lastIndex = list.size() - 1;
                        list.remove(lastIndex);
                        adapter.notifyItemRemoved(lastIndex);
                    }

                }
                return;
            }
            case 4 -> {
                VideosPageFragment fragment = (VideosPageFragment) target;
                if (fragment.getActivity() == null) {
                    return;
                }
                // Same rule as type 3: page 1 refreshes, and later pages drop a trailing -1001
                // placeholder.
                if (fragment.page == 1) {
                    fragment.refreshList();
                } else {
                    fragment.dataReady = true;
                    VideoPagerAdapter adapter = fragment.adapter;
                    List<VideosData> list = adapter.videos;
                    if (list.size() == 0) {
                        return;
                    }
                    VideosData data = list.get(list.size() - 1);
                    if (data.type == -1001) {
                        int lastIndex = list.size() - 1;
                        list.remove(lastIndex);
                        adapter.notifyItemRemoved(lastIndex);
                    }

                }
                return;
            }

            // On page 1 the list is emptied and the empty view shown. On later pages the adapter
            // just stops loading more. Both mark the data as exhausted.
            case 6 -> {
                VideoListFragment fragment = (VideoListFragment) target;
                if (fragment.page == 1) {
                    fragment.exhausted = true;
                    fragment.videos.clear();
                    fragment.adapter.notifyDataSetChanged();
                    if (fragment.page == 1) {
                        fragment.ready = false;
                        fragment.refreshLayout.setRefreshing(false);
                    } else {
                        fragment.loadingMore = false;
                    }
                    fragment.emptyView.setVisibility(View.VISIBLE);
                    return;
                }
                fragment.exhausted = true;
                fragment.adapter.finishLoading();

            }
            // Arrow cases do not fall through, so case 6 ends before this one even though it comes
            // first.
            case 5 -> {
                VideoView view = (VideoView) target;
                view.stopPlayback();
            }
            // Covers every type not listed, including negative values and values above 6.
            default -> {
                VideoScrollListener fragment = (VideoScrollListener) target;
                VideoListFragment videoFragment = fragment.fragment;
                VideoGridAdapter adapter = videoFragment.adapter;
                ArrayList<VideosData> dataList = adapter.videos;
                int size = dataList.size();
                // Adds a -1001 placeholder only if the last item is not already one. For example,
                // 10 items become 11, and a second call before loading adds none.
                if (size <= 0 || dataList.get(size - 1).type != -1001) {
                    VideosData data = new VideosData();
                    data.type = -1001;
                    dataList.add(data);
                    adapter.notifyItemChanged(dataList.size() - 1);
                }
                // The page number advances before the next load is requested.
                videoFragment.page++;
                videoFragment.loadVideos();
            }
        }
    }
}
