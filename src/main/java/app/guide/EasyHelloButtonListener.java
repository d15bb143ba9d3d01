/*
 * The overlay is hidden before the chat rules load. The flag it sets is static on EasyHelloGuide,
 * so it holds for the whole process rather than for one activity. loadChatRules gets the stored
 * activity and user id, with a fixed 0 as the last argument.
 */
package app.guide;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.user.info.UserUtils;
import chat.EasyHelloGuide;

/**
 * The button of the easy-hello guide overlay: the overlay goes, the next guide step (inside the
 * easy-hello dialog) is armed, and the chat with the user just greeted opens.
 */
public final class EasyHelloButtonListener implements View.OnClickListener {
    public final View root;
    public final AppCompatActivity activity;
    public final String userId;

    public EasyHelloButtonListener(View root, AppCompatActivity activity, String userId) {
        this.root = root;
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onClick(View view) {
        root.setVisibility(View.GONE);
        EasyHelloGuide.shownMomentGuide = true;
        UserUtils.loadChatRules(activity, userId, 0);
    }
}
