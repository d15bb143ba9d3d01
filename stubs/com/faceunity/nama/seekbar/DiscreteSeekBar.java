// Stand-in for the FaceUnity demo UI's DiscreteSeekBar (com.faceunity.nama.seekbar), not served: keeps min, max and
// progress, draws a plain track and thumb, follows the user's finger and reports changes to its listener.
package com.faceunity.nama.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DiscreteSeekBar extends View {

    /** OnProgressChangeListener; a is onProgressChanged. */
    public abstract static class g_2 {
        public abstract void a(DiscreteSeekBar seekBar, int value, boolean fromUser);
    }

    public int min;
    public int max = 100;
    public int progress;
    public g_2 listener;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DiscreteSeekBar(Context context) {
        super(context);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getMin() {
        return min;
    }

    public void setProgress(int value, boolean fromUser) {
        progress = Math.max(min, Math.min(max, value));
        invalidate();
        // Called on every set, changed or not; the library's bar calls it only when the value
        // changes.
        if (listener != null) {
            listener.a(this, progress, fromUser);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float radius = getHeight() / 4f;
        float x = (event.getX() - radius) / (getWidth() - 2 * radius);
        setProgress(min + Math.round(x * (max - min)), true);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 4f;
        float y = getHeight() / 2f;
        float x = radius + (getWidth() - 2 * radius) * (progress - min) / (max - min);
        paint.setStrokeWidth(radius / 2);
        paint.setColor(0xFF9E9E9E);
        canvas.drawLine(radius, y, getWidth() - radius, y, paint);
        paint.setColor(0xFFEC407A);
        canvas.drawLine(radius, y, x, y, paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(x, y, radius, paint);
    }
}
