/*
 * A Runnable that StringResponseListener posts to the UI thread after a non-empty reply: it writes
 * the flag into one MomentData, adjusts its counter and redraws that row.
 */
package app.moment.ui;

import com.belneza.sunshine.square.model.MomentData;

public final class ToggleFollowTask implements Runnable {

    public final MomentAdapter owner;
    public final MomentData moment;
    public final boolean flag;
    public final int position;

    public ToggleFollowTask(MomentAdapter owner, MomentData moment, boolean flag, int position) {
        this.owner = owner;
        this.moment = moment;
        this.flag = flag;
        this.position = position;
    }

    @Override
    public void run() {
        MomentData post = this.moment;
        // Store the new state and adjust the counter by one in that direction
        post.followed = this.flag;
        // For example, with likeCount 5, a true flag gives 6 and a false flag gives 4. The step is
        // applied on every run, so running twice moves the count by two.
        post.likeCount += post.followed ? 1 : -1;
        this.owner.notifyItemChanged(this.position);
    }
}
