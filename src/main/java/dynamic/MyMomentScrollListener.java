/*
 * Handles scroll events for MyMomentFragment's list in two ways. The back-to-top button is shown
 * only while the list is not being dragged and its first visible row is past position 0. Reaching
 * the last row starts a next-page trigger, guarded by the fragment's public flags, which this
 * listener reads and sets.
 */
package dynamic;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.x_2;

public final class MyMomentScrollListener extends RecyclerView.OnScrollListener {
    public final MyMomentFragment fragment;

    public MyMomentScrollListener(MyMomentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();

        MyMomentFragment f = fragment;
        if (newState != RecyclerView.SCROLL_STATE_DRAGGING
                && llm != null
                && llm.findFirstVisibleItemPosition() > 0) {
            f.topButton.setVisibility(View.VISIBLE);
        } else {
            f.topButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // With an empty list this is RecyclerView.NO_POSITION (-1), which equals 0 - 1, so the
        // bottom test passes; the post is then skipped but loading is still set.
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        int totalItemCount = layoutManager.getItemCount();

        MyMomentFragment f = fragment;
        boolean under = lastVisibleItem == totalItemCount - 1;
        if (under && !f.reachedEnd && !f.loading) {
            if (f.paused) return;

            if (totalItemCount > 0) {
                recyclerView.post(new x_2(this, 12));
            }
            // Once loading is true, later scroll callbacks at the bottom fail the guard and do
            // nothing while it stays set.
            f.loading = true;
        }
    }
}
