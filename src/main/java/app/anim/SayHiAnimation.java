/*
 * A Drawable that decodes its bitmap from the image source on first use, then scales it to its
 * bounds on every draw. The decode happens only once, and its result, a bitmap or null, is reused
 * for drawing and for the intrinsic size.
 */
package app.anim;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

import app.image2.ImageSource;
import reader.DataReader;

/**
 * The say-hi button's picture, read from an image source (an APNG; its first frame is a plain
 * PNG). A source that cannot be read draws nothing.
 */
public final class SayHiAnimation extends Drawable {
    public final ImageSource source;
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public Bitmap frame;
    public boolean loaded;

    public SayHiAnimation(ImageSource source) {
        this.source = source;
    }

    public final Bitmap frame() {
        if (!loaded) {
            // Set before reading, so a failed decode is not retried on every draw; frame then
            // stays null.
            loaded = true;
            // try-with-resources closes both the stream and the reader, even when decoding throws.
            try (DataReader reader = source.openStream(); InputStream in = reader.toInputStream()) {
                // decodeStream returns null for data it cannot decode, which also leaves nothing
                // to draw.
                frame = BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {
            }
        }
        return frame;
    }

    @Override
    public void draw(Canvas canvas) {
        Bitmap bitmap = frame();
        if (bitmap != null) {
            // A null source rectangle draws the whole bitmap, scaled to fill the bounds.
            canvas.drawBitmap(bitmap, null, getBounds(), paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        Bitmap bitmap = frame();
        // -1 tells the framework that the drawable has no intrinsic size.
        return bitmap == null ? -1 : bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        Bitmap bitmap = frame();
        return bitmap == null ? -1 : bitmap.getHeight();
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
