/*
 * Provides the abstract effect engine that concrete renderers extend. It holds shared static
 * helpers for picking a log sink and closing streams, and a sampled bitmap decode built on the
 * subclass's decodeBitmap. It declares abstract hooks for loading effects, feeding input,
 * rendering, parameters, detection switches and the beauty panel's filter and beauty toggles. It
 * also keeps the panel's selected filter index in a plain field.
 */
package ai.controller;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Path;
import android.graphics.Typeface;

import drawing.DrawRequest;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import logging.AndroidLogSink;
import logging.JulLogSink;
import logging.LogSink;

public abstract class EffectEngine {
    /**
     * Picks the sink by VM name: a VM reporting "Dalvik" (case ignored) gets an AndroidLogSink,
     * and any other VM gets a JulLogSink, both tagged with the class's simple name.
     */
    public static LogSink createLogger(Class clazz) {
        String vmName = System.getProperty("java.vm.name");
        return vmName.equalsIgnoreCase("Dalvik")
                ? new AndroidLogSink(clazz.getSimpleName())
                : new JulLogSink(clazz.getSimpleName());
    }

    /**
     * A null argument is ignored, and an IOException from close is logged as a warning and
     * swallowed, so callers can use this in cleanup paths without their own try block.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                android.util.Log.w("IOUtil", "closeSecure IOException");
            }
        }
    }

    /**
     * Works in two passes through decodeBitmap. When both requested sizes are positive, the first
     * pass only asks for bounds, and the second decodes with the computed sample size. When either
     * size is zero or negative, a single full decode is returned. Pixels use RGB_565 in both
     * cases. Example: a 4000x3000 source with a 1000x750 request has halves 2000x1500. The loop
     * goes from 1 to 2 (1500>=750, 2000>=1000), then to 4 (750>=750, 1000>=1000), and stops at 8
     * (375<750), giving a 1000x750 decode.
     */
    public Bitmap decodeSampledBitmap(int reqWidth, int reqHeight, Object input) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = reqWidth > 0 && reqHeight > 0;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = decodeBitmap(input, options);
        if (!options.inJustDecodeBounds) {
            return bitmap;
        }
        // These sizes come from the bounds-only pass above, so that pass must have filled
        // options.outWidth and options.outHeight.
        int width = options.outWidth;
        int height = options.outHeight;
        int sampleSize = 1;
        // When the source already fits inside the request, sampleSize stays 1 and the image is
        // decoded at full size.
        if ((reqWidth > 0 && reqHeight > 0) && (width > reqWidth || height > reqHeight)) {
            final int halfWidth = width / 2;
            final int halfHeight = height / 2;
            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / sampleSize >= reqHeight) && (halfWidth / sampleSize >= reqWidth)) {
                sampleSize *= 2;
            }
        }
        options.inSampleSize = sampleSize;
        // The flag is cleared so the second call decodes pixels instead of only reading the size
        // again.
        options.inJustDecodeBounds = false;
        return decodeBitmap(input, options);
    }

    public abstract void loadEffect(String assetName);

    public abstract void setInput(Object input, int flags);

    public abstract void renderTo(DrawRequest request, Object output, int flags);

    public abstract ArrayList getResults();

    public abstract HashMap getParams();

    public abstract int getFrameCount();

    public abstract void setDoubleParam(String key, double value);

    public abstract void setFloatParam(String key, double value);

    public abstract double getDoubleParam(String key);

    public abstract Bitmap decodeBitmap(Object input, BitmapFactory.Options options);

    public abstract void setRotation(int rotation);

    public abstract void setMaxFaces(int max);

    public abstract void setFaceDetection(boolean enabled);

    public abstract void setHandDetection(boolean enabled);

    public abstract void setFont(Typeface typeface, boolean enabled);

    public abstract void setScale(double scale);

    public abstract Path buildPath(float cx, float cy, float r, float scale);

    /** The filter picked on the beauty panel; 0 is no filter. */
    public int selectedIndex;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /** The beauty panel's switches: a filter and its intensity, face beauty and body beauty on or off. */
    public abstract void applyOption(String filterName, double intensity);

    public abstract void enableFaceBeauty(boolean enabled);

    public abstract void enableBodyBeauty(boolean enabled);
}
