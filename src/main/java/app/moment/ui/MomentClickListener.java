/*
 * Handles two kinds of click on a moment row in MomentAdapter: type 0 opens the post's media in
 * PhotoActivity, and any other type opens the more-actions dialog. The owner adapter supplies the
 * context, the host activity and the following state, and the dialog's listener is a
 * MomentActionListener bound to the same adapter and post.
 */
package app.moment.ui;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.m_2;

import app.moment.MomentMoreDialog;

import com.belneza.sunshine.common.activity.PhotoActivity;
import com.belneza.sunshine.common.model.PhotoPreviewData;
import com.belneza.sunshine.square.model.MomentData;

import java.util.ArrayList;

public final class MomentClickListener implements View.OnClickListener {

    public final int type;
    public final MomentAdapter owner;
    public final MomentData moment;

    public MomentClickListener(MomentAdapter owner, MomentData moment, int type) {
        this.type = type;
        this.owner = owner;
        this.moment = moment;
    }

    @Override
    public void onClick(View view) {
        if (this.type != 0) {
            MomentData post = this.moment;
            // For a pinned post, a message goes to m_2.E and no dialog opens.
            if (post.pinned) {
                m_2.E(this.owner.context, "无需关注自己。");
            } else {
                MomentMoreDialog dialog = new MomentMoreDialog();
                dialog.listener = new MomentActionListener(this.owner, post);
                // showNow commits the fragment at once, so titleTop already exists on the next
                // line; when owner.following is true, its text is replaced with the unfollow
                // label.
                dialog.showNow(this.owner.activity.getSupportFragmentManager(), "moment_more");
                if (this.owner.following) {
                    dialog.titleTop.setText("取消关注");
                }
            }
        } else {
            // Open the moment's media in the full-screen photo viewer
            MomentAdapter adapter = this.owner;
            MomentData item = this.moment;
            String avatarUrl = item.avatarUrl;
            String videoUrl = item.coverUrl;
            ArrayList<PhotoPreviewData> photoList = new ArrayList<>();
            PhotoPreviewData photoData = new PhotoPreviewData();
            // A single entry of kind 2 carries avatarUrl as name and coverUrl as caption, so
            // select index 0 is the only valid index.
            photoData.kind = 2;
            photoData.name = avatarUrl;
            photoData.caption = videoUrl;
            photoList.add(photoData);
            Intent intent = new Intent(adapter.context, PhotoActivity.class);
            intent.putParcelableArrayListExtra("PARAM_DATA", photoList);
            intent.putExtra("PARAM_SELECT_INDEX", 0);
            AppCompatActivity context = adapter.activity;
            context.startActivity(intent);
            // The fade transition is set right after startActivity so that it applies to that
            // launch.
            context.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
