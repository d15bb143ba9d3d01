/*
 * Runs one of several UI actions chosen by type; each casts target to the class that action
 * expects, so type and target must be paired. Types 3, 4 and 6 finish a paged load: on page 1 they
 * clear or empty the list, otherwise they drop the trailing placeholder marked -1001. The default
 * case adds that placeholder and requests the next page. The other types rebuild the album card
 * list, reveal a card's label, restart the recording timer or stop a VideoView.
 */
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
                // Replaces items with a new list of nine cards, indices 0 to 8 in card order, then
                // hides every delete button.
                AlbumEditFragment fragment = (AlbumEditFragment) target;
                (fragment.items = new ArrayList<>()).add(fragment.createCardItem(fragment.cardOne, fragment.imageOne, fragment.errorOne, fragment.deleteOne, 0));
                fragment.items.add(fragment.createCardItem(fragment.cardTwo, fragment.imageTwo, fragment.errorTwo, fragment.deleteTwo, 1));
                fragment.items.add(fragment.createCardItem(fragment.cardThree, fragment.imageThree, fragment.errorThree, fragment.deleteThree, 2));
                fragment.items.add(fragment.createCardItem(fragment.cardFour, fragment.imageFour, fragment.errorFour, fragment.deleteFour, 3));
                fragment.items.add(fragment.createCardItem(fragment.cardFive, fragment.imageFive, fragment.errorFive, fragment.deleteFive, 4));
                fragment.items.add(fragment.createCardItem(fragment.cardSix, fragment.imageSix, fragment.errorSix, fragment.deleteSix, 5));
                fragment.items.add(fragment.createCardItem(fragment.cardSeven, fragment.imageSeven, fragment.errorSeven, fragment.deleteSeven, 6));
                fragment.items.add(fragment.createCardItem(fragment.cardEight, fragment.imageEight, fragment.errorEight, fragment.deleteEight, 7));
                fragment.items.add(fragment.createCardItem(fragment.cardNine, fragment.imageNine, fragment.errorNine, fragment.deleteNine, 8));
                fragment.setDeleteButtonsVisible(false);
            }
            case 1 -> {
                CardViews views = (CardViews) target;
                // badge is made visible only together with a non-null label.
                if (views.label != null) {
                    views.label.setVisibility(View.VISIBLE);
                    views.badge.setVisibility(View.VISIBLE);
                }
            }
            case 2 -> {
                EditAudioFragment fragment = (EditAudioFragment) target;
                Context context = fragment.getContext();
                // A detached fragment returns before the timer or any view is touched.
                if (context == null) {
                    return;
                }
                // Any running timer is cancelled first, so only one RecordTimer ticks at a time.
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
                // Page 1 clears the list; a later page marks loading finished and removes a
                // trailing placeholder if there is one.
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
                    // For example, with items [a, b, placeholder] the placeholder at index 2 is
                    // removed and notifyItemRemoved(2) is sent; if the last item is a real row,
                    // nothing changes.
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
                if (fragment.page == 1) {
                    fragment.refreshList();
                } else {
                    // Same flow as type 3, keyed on VideosData.type and dataReady.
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

            case 6 -> {
                VideoListFragment fragment = (VideoListFragment) target;
                // An empty first page clears the list, stops the refresh spinner and shows the
                // empty view; a later page just ends paging and lets the adapter remove its
                // load-more row.
                if (fragment.page == 1) {
                    fragment.exhausted = true;
                    fragment.videos.clear();
                    fragment.adapter.notifyDataSetChanged();
                    if (fragment.page == 1) {
                        // page is 1 here, so ready is cleared and the spinner stopped.
                        fragment.ready = false;
                        fragment.refreshLayout.setRefreshing(false);
                    } else {
                        fragment.loadingMore = false;
                    }
                    fragment.emptyView.setVisibility(View.VISIBLE);
                    return;
                }
                fragment.exhausted = true;
                fragment.adapter.removeLoadMore();

            }
            case 5 -> {
                VideoView view = (VideoView) target;
                view.stopPlayback();
            }
            default -> {
                VideoScrollListener fragment = (VideoScrollListener) target;
                VideoListFragment videoFragment = fragment.fragment;
                VideoGridAdapter adapter = videoFragment.adapter;
                ArrayList<VideosData> dataList = adapter.videos;
                int size = dataList.size();
                // Adds a -1001 placeholder unless the list already ends with one; an empty list
                // gets one too. For example, with size 0 it is added at index 0 and insertion at 0
                // is notified.
                if (size <= 0 || dataList.get(size - 1).type != -1001) {
                    VideosData data = new VideosData();
                    data.type = -1001;
                    dataList.add(data);
                    adapter.notifyItemInserted(dataList.size() - 1);
                }
                // page is advanced before loadVideos runs, so loadVideos sees the new page number.
                videoFragment.page++;
                videoFragment.loadVideos();
            }
        }
    }
}
