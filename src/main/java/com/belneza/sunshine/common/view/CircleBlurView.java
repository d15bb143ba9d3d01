/*
 * Draws a RealtimeBlurView's blurred bitmap inside a circle instead of the full rectangle.
 * drawBlurredBitmap stretches the bitmap to the view through a shader and paints a circle centred
 * in the view, with a radius of half the width. It then paints the overlay colour over the same
 * circle.
 */
package com.belneza.sunshine.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.github.mmin18.widget.RealtimeBlurView;

public class CircleBlurView extends RealtimeBlurView {

    public final Paint paint = new Paint();

    public CircleBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override public final void drawBlurredBitmap(Canvas canvas, Bitmap bitmap, int overlayColor) {
        if(bitmap==null)return;
        Paint paint = this.paint;
        paint.reset();
        paint.setAntiAlias(true);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Scales the bitmap to the view size; a 50x50 bitmap in a 200x200 view gets a factor of 4
        // on both axes.
        matrix.postScale(getWidth() * 1.0f / bitmap.getWidth(), getHeight() * 1.0f / bitmap.getHeight());
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, getWidth() / 2.0f, paint);
        // Resetting clears the shader, so the overlay circle is a flat colour laid over the
        // blurred one.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(overlayColor);
        canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, getWidth() / 2.0f, paint);
    }
}
