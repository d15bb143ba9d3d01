// Stand-in for the Sand cashier SDK's spinner (com.brivivan.qzf.paytypesdk.spinkit), not served: a turning arc.
package com.brivivan.qzf.paytypesdk.spinkit.style;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public class SpinStyleDefault extends Drawable implements Animatable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;

    public SpinStyleDefault() {
        paint.setColor(0xFF6F82C7);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f);
    }

    @Override
    public void draw(Canvas canvas) {
        RectF box = new RectF(getBounds());
        box.inset(4f, 4f);
        float angle = running ? (SystemClock.uptimeMillis() % 1000) * 0.36f : 0f;
        canvas.drawArc(box, angle, 270f, false, paint);
        if (running) invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        running = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
