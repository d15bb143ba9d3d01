/*
 * Draws a rounded rectangle whose linear gradient slides along its own direction. onBoundsChange
 * builds the gradient and its end-to-end vector from the bounds; draw shifts the gradient by a
 * share of that vector from the time since creation and keeps invalidating itself while the
 * animation runs. The builder holds the style, which the drawable reads each frame.
 */
package app.recharge;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;

/**
 * The background of a selected option: a rounded shape whose gradient flows along its
 * orientation once every duration ms. With a stroke width the gradient is the border around a
 * solid fill; without one it fills the shape.
 */
public final class GradientStyle extends Drawable {
    private final GradientBuilder style;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    /**
     * The animation clock starts when the drawable is created, not when it is first drawn.
     */
    private final long startTime = SystemClock.uptimeMillis();
    private LinearGradient gradient;
    /**
     * dx and dy span the gradient from start to end, the distance one full run shifts it.
     */
    private float dx;
    private float dy;

    public static final class GradientBuilder {
        public int solidColor;
        public int duration = 3000;
        /** -1 repeats for ever; n stops after n + 1 runs. */
        public int repeatCount = -1;
        float cornerRadius;
        float strokeWidth;
        int orientation = 6;
        float[] stops;
        int[] colors;

        public final void setCornerRadius(float radius) {
            this.cornerRadius = radius;
        }

        public final void setStrokeWidth(float width) {
            this.strokeWidth = width;
        }

        /** An ordinal of GradientDrawable.Orientation (6 is left to right). */
        public final void setOrientation(int orientation) {
            this.orientation = orientation;
        }

        /** Stops that don't pair with the colours are dropped: the colours are then spread evenly. */
        public final void setColorStops(float[] stops, int[] colors) {
            this.stops = stops != null && stops.length == colors.length ? stops : null;
            this.colors = colors;
        }

        public final Drawable build() {
            return new GradientStyle(this);
        }
    }

    GradientStyle(GradientBuilder style) {
        this.style = style;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // LinearGradient needs at least two colours; with fewer, gradient stays null and draw
        // paints only the solid fill.
        if (style.colors == null || style.colors.length < 2) return;
        float[] ends = ends(GradientDrawable.Orientation.values()[style.orientation], bounds);
        dx = ends[2] - ends[0];
        dy = ends[3] - ends[1];
        // REPEAT tiling makes a shift by the full vector look the same as no shift, so the loop
        // has no seam.
        gradient = new LinearGradient(ends[0], ends[1], ends[2], ends[3], style.colors, style.stops, Shader.TileMode.REPEAT);
    }

    private static float[] ends(GradientDrawable.Orientation orientation, Rect r) {
        switch (orientation) {
            case TOP_BOTTOM: return new float[]{r.left, r.top, r.left, r.bottom};
            case TR_BL: return new float[]{r.right, r.top, r.left, r.bottom};
            case RIGHT_LEFT: return new float[]{r.right, r.top, r.left, r.top};
            case BR_TL: return new float[]{r.right, r.bottom, r.left, r.top};
            case BOTTOM_TOP: return new float[]{r.left, r.bottom, r.left, r.top};
            case BL_TR: return new float[]{r.left, r.bottom, r.right, r.top};
            case TL_BR: return new float[]{r.left, r.top, r.right, r.bottom};
            // LEFT_RIGHT (ordinal 6) and any unlisted orientation run left to right along the top
            // edge.
            default: return new float[]{r.left, r.top, r.right, r.top};
        }
    }

    @Override
    public void draw(Canvas canvas) {
        RectF box = new RectF(getBounds());
        float half = style.strokeWidth / 2f;
        // Insetting by half the stroke keeps a stroke drawn on the box edge inside the bounds.
        box.inset(half, half);
        float radius = style.cornerRadius;
        if (style.strokeWidth > 0f) {
            paint.setShader(null);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(style.solidColor);
            canvas.drawRoundRect(box, radius, radius, paint);
        }
        if (gradient == null) return;
        long elapsed = SystemClock.uptimeMillis() - startTime;
        // Clamped to 1 so a zero or negative duration can't divide by zero.
        int duration = Math.max(1, style.duration);
        // The long cast keeps the limit from overflowing; with repeatCount 0 and 3000 ms the run
        // stops at 3000 ms.
        boolean running = style.repeatCount < 0 || elapsed < (long) duration * (style.repeatCount + 1);
        // Example: elapsed 4500 and duration 3000 give phase 0.5, so a 200 px left-to-right
        // gradient moves 100 px; once stopped, phase 0 rests at the start.
        float phase = running ? (elapsed % duration) / (float) duration : 0f;
        matrix.setTranslate(dx * phase, dy * phase);
        gradient.setLocalMatrix(matrix);
        paint.setShader(gradient);
        // Resets the colour left by the solid fill so the shader is drawn opaque.
        paint.setColor(0xFF000000);
        if (style.strokeWidth > 0f) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(style.strokeWidth);
        } else {
            paint.setStyle(Paint.Style.FILL);
        }
        canvas.drawRoundRect(box, radius, radius, paint);
        // Asking for the next frame only while running stops redraws once the repeats are used up.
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
}
