/*
 * Advances a shared avatar rotation half a second after start() and loads the next image into one
 * view. The owner's AVATAR_INDEX and avatarUrls hold the position, so instances share progress.
 * Each instance fires once, so every animation needs a new one.
 */
package app.destiny;

import android.os.CountDownTimer;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

public final class AvatarCycleTimer extends CountDownTimer {
    public final DestinyFragment owner;

    public final Fragment fragment;
    public final ImageView avatarView;

    public AvatarCycleTimer(DestinyFragment owner, Fragment fragment, ImageView avatarView) {
        // The countdown equals the tick interval, so onFinish runs once at about 500 ms.
        super(500L, 500L);
        this.owner = owner;
        this.fragment = fragment;
        this.avatarView = avatarView;
    }

    @Override
    public final void onTick(long millisUntilFinished) {

    }

    @Override
    public final void onFinish() {
        int temp = owner.AVATAR_INDEX + 1;
        owner.AVATAR_INDEX = temp;
        // The index wraps past the end: with 9 URLs, index 8 becomes 9 and then resets to 0.
        if (temp == owner.avatarUrls.size()) {
            temp = 0;
            owner.AVATAR_INDEX = 0;
        }

        Glide.with(fragment).load(owner.avatarUrls.get(temp)).circleCrop().into(avatarView);
    }
}
