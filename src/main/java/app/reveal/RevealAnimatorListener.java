/*
 * Builds the reveal widget's drawing cache when an animation starts and destroys it when that
 * animation ends, so the cache lasts only for the run.
 */
package app.reveal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.circularreveal.CircularRevealWidget;

public final class RevealAnimatorListener extends AnimatorListenerAdapter {
    public final CircularRevealWidget host;

    public RevealAnimatorListener(CircularRevealWidget host) {
        this.host = host;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.host.destroyCircularRevealCache();
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        this.host.buildCircularRevealCache();
    }
}
