/*
 * SVGAImageView subclass whose nested loader callback holds the view only weakly, so a pending
 * SvgaLoader load does not keep the view alive. On success the loaded item is wrapped in an
 * SvgaDrawable and set on the view, and then d() is called on it; failures are ignored.
 */
package myView;

import android.content.Context;
import android.util.AttributeSet;

import com.opensource.svgaplayer.SVGAImageView;

import svga.SvgaDrawable;
import svga.SvgaLoader;
import svga.SvgaVideoItem;

import java.lang.ref.WeakReference;

public class MySVGAImageView extends SVGAImageView {
    public MySVGAImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public static final class WeakViewCallback implements SvgaLoader.LoadCallback {
        public final WeakReference<SVGAImageView> viewRef;

        public WeakViewCallback(MySVGAImageView imageView) {
            this.viewRef = new WeakReference<>(imageView);
        }

        @Override
        public final void onLoadFailed() {
        }

        @Override
        public final void onLoaded(SvgaVideoItem svgaVideoItem) {
            // If the view has already been collected, the loaded result is dropped.
            if (viewRef.get() == null) {
                return;
            }
            SVGAImageView imageView = viewRef.get();
            imageView.setImageDrawable(new SvgaDrawable(svgaVideoItem));
            imageView.d();
        }
    }
}
