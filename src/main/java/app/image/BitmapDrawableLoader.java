package app.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import android.util.Base64;

import java.io.ByteArrayInputStream;

public final class BitmapDrawableLoader {
    /**
     * Decodes base64Data and scales the bitmap from 480 dpi to the screen
     * density. Any thrown error, including one from a null activity, returns null rather than
     * propagating.
     */
    public static BitmapDrawable loadDrawable(String base64Data, Activity activity) {
        BitmapDrawable drawable = null;
        ByteArrayInputStream stream = null;

        try {
            byte[] decoded = Base64.decode(base64Data, Base64.DEFAULT);
            stream = new ByteArrayInputStream(decoded);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The source is treated as 480 dpi, so on a 240 dpi screen a 300 px wide image decodes
            // 150 px wide.
            options.inDensity = 480;
            options.inTargetDensity = activity.getResources().getDisplayMetrics().densityDpi;
            Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
            drawable = new BitmapDrawable(activity.getResources(), bitmap);
        } catch (Throwable ignored) {
            // Ignore errors
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Throwable ignored) {
                    // Ignore close errors
                }
            }
        }

        return drawable;
    }
}
