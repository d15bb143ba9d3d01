/*
 * A colour resource id comes back as a ColorDrawable, a drawable id as its drawable.
 */
package app.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Loads drawable and colour resources as drawables.
 */
public class DrawableUtils {

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }
}
