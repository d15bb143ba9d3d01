package app.message;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ChatScrollListener extends RecyclerView.OnScrollListener {
    public final MessageListFragment chatFragment;

    public ChatScrollListener(MessageListFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        MessageListFragment messageListFragment = this.chatFragment;
        // The top view shows only when the list is not being
        // dragged and the first visible position is above 5. Otherwise it is INVISIBLE, which
        // keeps its layout space.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING || linearLayoutManager == null || linearLayoutManager.findFirstVisibleItemPosition() <= 5) {
            messageListFragment.listTopView.setVisibility(View.INVISIBLE);
        } else {
            messageListFragment.listTopView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int findLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        int itemCount = linearLayoutManager.getItemCount();
        // Loading starts when the last item is visible. onScrolled fires many times, so
        // isLoadingList and isInitialLoad keep repeat triggers out.
        if (findLastVisibleItemPosition == itemCount - 1) {
            MessageListFragment messageListFragment = this.chatFragment;
            if (messageListFragment.isLoadingList || messageListFragment.isInitialLoad) {
                return;
            }
            if (messageListFragment.reachedEnd) {
                // Once the end is reached, the first hit only sets isInitialized, and later hits
                // do nothing.
                if (!messageListFragment.isInitialized) {
                    messageListFragment.isInitialized = true;
                    return;
                }
                return;
            }
            if (itemCount > 0) {
                // Posted so the work runs after this scroll callback returns, not inside it.
                recyclerView.post(new androidx.emoji2.text.l_2(this, 8));
            }
            // Set even when nothing was posted, so later scrolls skip loading until the flag is
            // cleared.
            messageListFragment.isInitialLoad = true;
        }
    }
}
