// Stand-in for RealtimeBlurView (com.github.mmin18.widget), not served: nothing is blurred here, the view draws its
// overlay colour through drawBlurredBitmap with no bitmap.
package com.github.mmin18.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class RealtimeBlurView extends View {

    public int overlayColor = 0xAAFFFFFF;

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Never blurs here: only the overlay colour is filled, where the library blurs what lies
        // behind.
        drawBlurredBitmap(canvas, null, overlayColor);
    }

    protected void drawBlurredBitmap(Canvas canvas, Bitmap blurredBitmap, int overlayColor) {
        if (blurredBitmap == null) {
            canvas.drawColor(overlayColor);
        } else {
            canvas.drawBitmap(blurredBitmap, 0, 0, null);
        }
    }
}
