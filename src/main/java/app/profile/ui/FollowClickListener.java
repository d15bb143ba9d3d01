/*
 * Dispatches three profile buttons by type: 0 selects tab 1 as a user click, 1 toggles following,
 * and any other value opens EditDetailActivity on page 2. The follow toggle posts to one of two
 * endpoints. It passes the intended state to VideosResponseHandler type 0, which acts on the UI
 * thread once a non-empty reply arrives.
 */
package app.profile.ui;

import android.content.Intent;
import android.view.View;

import app.call2.Downloader;

import com.belneza.sunshine.user.EditDetailActivity;

import java.util.TreeMap;

/**
 * # 类名: FollowClickListener
 * 点击时，关注或取消关注
 *
 **/

public final class FollowClickListener implements View.OnClickListener {
    public final UserDetailFragment fragment;
    public final int type;

    public FollowClickListener(UserDetailFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0 -> {
                fragment.selectTab(1, true);
            }
            case 1 -> {
                // The new state is the inverse of isFollowing, which is not changed here; follow
                // travels to the handler as its forceUpdate flag.
                final boolean follow = !fragment.isFollowing;
                fragment.requireContext();
                String url = follow ? "friend/follow-friend" : "friend/cancel-follow";
                TreeMap<String, String> params = new TreeMap<>();
                params.put("friend_user_id", fragment.userDetail.avatar);
                Downloader.postAsync(url, params, new VideosResponseHandler(0, fragment, follow));
            }
            default -> {
                Intent intent = new Intent(fragment.requireContext(), EditDetailActivity.class);
                intent.putExtra("page", 2);
                fragment.startActivity(intent);
            }
        }
    }
}
