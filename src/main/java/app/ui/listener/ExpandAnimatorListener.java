/*
 * Animates the height of FaceBeautyControlView's u container from an integer ValueAnimator,
 * applying new layout params on every frame. When showWhenDone is set, it makes v visible at the
 * end. The animator must produce Integer values, since getAnimatedValue is cast to Integer.
 */
package app.ui.listener;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.LinearLayout;

import com.faceunity.nama.control.FaceBeautyControlView;

public final class ExpandAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final FaceBeautyControlView control;
    public final boolean showWhenDone;

    public ExpandAnimatorListener(FaceBeautyControlView control, int unused1, int unused2, boolean showWhenDone) {
        this.control = control;
        this.showWhenDone = showWhenDone;
    }

    @Override
  public final void onAnimationUpdate(ValueAnimator valueAnimator) {
    FaceBeautyControlView control2 = this.control;
    int height = (Integer) valueAnimator.getAnimatedValue();
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) control2.u.getLayoutParams();
    layoutParams.height = height;
    control2.u.setLayoutParams(layoutParams);
    // Reveal the panel content once the animation has finished
    if (Math.abs(valueAnimator.getAnimatedFraction() - 1.0F) < 0.001F && this.showWhenDone) {
      control2.v.setVisibility(View.VISIBLE);
    }
}
}
