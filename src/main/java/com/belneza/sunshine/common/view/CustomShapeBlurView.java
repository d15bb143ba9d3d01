/*
 * Draws a RealtimeBlurView's blurred bitmap inside a rounded rectangle that covers the whole view.
 * On each draw the shared bounds rectangle takes its right and bottom edges from the current size.
 * The blurred image and then the overlay colour are each drawn into it with 40-pixel corners.
 */
package com.belneza.sunshine.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.github.mmin18.widget.RealtimeBlurView;

public class CustomShapeBlurView extends RealtimeBlurView {

    public final Paint paint = new Paint();
    /**
     * Reused on every draw; this class assigns only right and bottom, so left and top stay at
     * their initial 0.
     */
    public final RectF bounds = new RectF();

    public CustomShapeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void drawBlurredBitmap(Canvas canvas, Bitmap bitmap, int overlayColor) {
        if(bitmap==null)return;

        bounds.right = getWidth();
        bounds.bottom = getHeight();
        Paint paint = this.paint;
        paint.reset();
        paint.setAntiAlias(true);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Stretches the bitmap to the bounds; a 100x40 bitmap in a 400x160 view is scaled by 4 on
        // both axes.
        matrix.postScale(bounds.width() / bitmap.getWidth(), bounds.height() / bitmap.getHeight());
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawRoundRect(bounds, 40, 40, paint);
        // Clears the shader so the second pass paints only the flat overlay colour.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(overlayColor);
        canvas.drawRoundRect(bounds, 40, 40, paint);
    }
}
