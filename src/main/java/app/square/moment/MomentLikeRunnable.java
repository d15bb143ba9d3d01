/*
 * Applies a like or unlike to a moment in memory and redraws its row. followed takes the new state
 * and likeCount moves by one; for example, 4 becomes 5 on like or 3 on unlike.
 */
package app.square.moment;

import com.belneza.sunshine.square.model.MomentData;

// Moment like/unlike：切换状态 + 调整点赞计数。
public final class MomentLikeRunnable implements Runnable {

    public final MomentAdapter adapter;
    public final MomentData moment;
    public final boolean liked;
    public final int position;

    public MomentLikeRunnable(MomentAdapter adapter, MomentData moment, boolean liked, int position) {

        this.adapter = adapter;
        this.moment = moment;
        this.liked = liked;
        this.position = position;
    }

    @Override
    public void run() {

        moment.followed = liked;
        moment.likeCount = liked ? moment.likeCount + 1 : moment.likeCount - 1;
        adapter.notifyItemChanged(position);
    }
}
