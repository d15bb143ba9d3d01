/*
 * Starts loading the next page of the intimate list when the user scrolls to its last item. The
 * fragment's refreshing, loadingMore and listError flags decide whether a load may begin. A load
 * is posted as a TaskRunner on the RecyclerView.
 */
package app.message;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.task.TaskRunner;
import com.belneza.sunshine.message.MessageIntimateFragment;

public final class MessageScrollListener extends RecyclerView.OnScrollListener {
    public final MessageIntimateFragment fragment;

    public MessageScrollListener(MessageIntimateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // The list must use a LinearLayoutManager or a subclass, since any other manager fails
        // this cast.
        LinearLayoutManager layoutManager =
                (LinearLayoutManager) recyclerView.getLayoutManager();

        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        int totalItemCount = layoutManager.getItemCount();

        // 滑到最后一项时尝试加载更多
        if (lastVisibleItem == totalItemCount - 1
                && !fragment.refreshing
                && !fragment.loadingMore) {

            // After a list error, reaching the end only restores hasMore to true and returns
            // without posting a load.
            if (fragment.listError) {
                if (fragment.hasMore == false) {
                    fragment.hasMore = true;
                }
                return;
            }

            // An empty list also passes the end check, because the last visible position is -1 and
            // 0 minus 1 is -1. No load task is posted in that case.
            if (totalItemCount > 0) {
                recyclerView.post(new TaskRunner(this, 9));
            }
            // The flag is set at once, while the posted task has not yet run, so further scroll
            // events do not post another load.
            fragment.loadingMore = true;
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

    }
}
