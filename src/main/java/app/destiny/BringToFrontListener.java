/*
 * When the attached animator ends, this raises the held image view above its siblings so it draws
 * on top.
 */
package app.destiny;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

public final class BringToFrontListener extends AnimatorListenerAdapter {
    public final ImageView it;

    public BringToFrontListener(ImageView imageView) {
        this.it = imageView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        it.bringToFront();
    }
}
