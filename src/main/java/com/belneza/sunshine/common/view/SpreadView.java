/*
 * Draws an endless ripple: rings of a fixed colour spread out from the view centre and fade.
 * ringRadii and ringAlphas are parallel lists indexed together. Each onDraw paints every ring and
 * advances it one step. It adds a new ring once the newest has spread past maxRadius, drops the
 * oldest ring at six, and schedules the next frame 10 ms later.
 */
package com.belneza.sunshine.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class SpreadView extends View {
    public static final int INITIAL_STATE = 0;

    public final int radius = 40;
    public float centerX;
    public float centerY;
    public Paint centerPaint;
    public Paint ringPaint;
    public final int spreadStep = 2;
    public final int maxRadius = 60;
    public final int frameDelay = 10;
    /**
     * The constructor seeds one ring at radius 0 and alpha 255, so onDraw can always read the last
     * entry.
     */
    public final ArrayList<Integer> ringRadii = new ArrayList<>();
    public final ArrayList<Integer> ringAlphas = new ArrayList<>();

    public SpreadView(Context context, AttributeSet attrs) {
        super(context, attrs,0);
        centerPaint = new Paint();
        centerPaint.setColor(Color.TRANSPARENT);   //设置画笔颜色  透明
        centerPaint.setAntiAlias(true);     //绘制时抗锯齿 避免圆形边缘有锯齿
        ringAlphas.add(255);
        ringRadii.add(0);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setAlpha(255);
        ringPaint.setColor(Color.rgb(129, 76, 190));
    }


    @Override public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < ringRadii.size(); i++) {
            int alpha = ringAlphas.get(i);
            ringPaint.setAlpha(alpha);
            int ringRadius = ringRadii.get(i);
            // Rings are offset by the centre radius of 40, so a ring at 0 starts at the edge of
            // the centre circle.
            canvas.drawCircle(centerX, centerY, ringRadius + radius, ringPaint);
            if (alpha > 0 && ringRadius < 300) {
                // Alpha drops by 2 per frame but is clamped at 1, so it never reaches 0 and only
                // the 300 limit stops a ring from growing.
                alpha = alpha - spreadStep > 0 ? alpha-spreadStep : 1;
                ringAlphas.set(i, alpha);
                ringRadius += spreadStep;
                ringRadii.set(i, ringRadius);
            }
        }
        // A new ring starts once the newest passes 60; growing by 2 per frame, that happens after
        // 31 frames, at radius 62.
        if (ringRadii.get(ringRadii.size()-1)>maxRadius) {
            ringRadii.add(0);
            ringAlphas.add(255);
        }

        // Removing the oldest ring at six leaves at most five rings after each frame.
        if (ringRadii.size()>=6) {
            ringAlphas.remove(0);
            ringRadii.remove(0);
        }

        canvas.drawCircle(centerX, centerY, radius, centerPaint);
        // Scheduling the next redraw from inside onDraw keeps the animation running continuously
        // while the view is drawn.
        postInvalidateDelayed(frameDelay);
    }

    @Override public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Spec modes are ignored; the view is a square of the smaller spec size.
        final int size = Math.min(widthSize, heightSize);
        setMeasuredDimension(size,size);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2.0f;
        centerY = h / 2.0f;
    }
}
