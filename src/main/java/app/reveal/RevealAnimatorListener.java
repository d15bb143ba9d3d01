package app.reveal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Forwards animation start and end to the host widget.
 */
public final class RevealAnimatorListener extends AnimatorListenerAdapter {
    public final RevealWidget host;

    public RevealAnimatorListener(RevealWidget host) {
        this.host = host;
    }

    /**
     * Called both after normal completion and after cancellation.
     */
    @Override
    public final void onAnimationEnd(Animator animation) {
        this.host.finishReveal();
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        this.host.prepareReveal();
    }
}
