// Stand-in for the SVGA player's SVGADrawable (R8-moved to svga), not served: draws nothing.
package svga;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class SvgaDrawable extends Drawable {

    public final SvgaVideoItem videoItem;

    public SvgaDrawable(SvgaVideoItem videoItem) {
        this.videoItem = videoItem;
    }

    /**
     * Draws nothing, unlike the SVGA player's, which paints its current frame.
     */
    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
