/*
 * Runnable that performs one of three actions chosen by type, casting target to the class that
 * action needs; a target of the wrong class throws ClassCastException.
 */
package videos;

import android.view.View;

import user.report.ui.ReportHistoryFragment;

import com.belneza.sunshine.videos.VideosPageActivity;

import app.ui.binding.FragmentReportHistoryBinding;

import app.ui2.LoadMoreScrollListener;
import app.ui2.PagingController;

public final class VideosActionRunnable implements Runnable {
    public final int type;
    public final Object target;

    public VideosActionRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        // Type 0 caches the activity's current video, type 1 advances a paging controller, and
        // every other value shows the report history status text.
        switch (type) {
            case 0:((VideosPageActivity) target).cacheCurrentVideo();break;
            case 1:{
                LoadMoreScrollListener listener = (LoadMoreScrollListener) target;
                PagingController owner = listener.owner;
                // The page is incremented before loadNextPage, so the load sees the new number,
                // e.g. 2 when it was 1.
                owner.page++;
                owner.loadNextPage();
                break;
            }
            default:((ReportHistoryFragment) target).binding
                            .top.statusTv.setVisibility(View.VISIBLE);
                    break;
        }
    }
}
