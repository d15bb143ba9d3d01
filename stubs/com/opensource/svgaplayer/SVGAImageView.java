// Stand-in for the SVGA player's SVGAImageView (com.opensource.svgaplayer), not served: an ImageView that shows the
// drawable it is given; an animation has no frames here, so starting one finishes it at once.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import svga.SvgaCallback;

public class SVGAImageView extends ImageView {

    /** clearsAfterStop: the drawable is cleared when the animation stops. */
    public boolean d = true;
    public boolean animating;
    public SvgaCallback callback;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(SvgaCallback callback) {
        this.callback = callback;
    }

    /** startAnimation */
    public void d() {
        animating = true;
        post(() -> {
            if (animating) {
                // Finishing here leaves the drawable in place whatever d holds, while the player
                // clears it after the animation when clearsAfterStop is set.
                animating = false;
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });
    }

    /** stopAnimation(clear) */
    public void e(boolean clear) {
        animating = false;
        if (clear) {
            setImageDrawable(null);
        }
    }
}
