/*
 * Glide listener that passes each successfully loaded drawable to a ResultCallback and leaves all
 * display and error handling to Glide.
 */
package app.image;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.callback2.ResultCallback;

/**
 * Hands a loaded image to the callback (a blur redraw or a resize); Glide still sets it on the
 * target. A failed load is left to Glide.
 */
public final class GlideRequestListener implements RequestListener<Drawable> {
    public final ResultCallback callback;

    public GlideRequestListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false tells Glide the failure was not consumed, so its own error handling
        // still runs.
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // The drawable is reported with code 0 before Glide applies it; returning false below lets
        // Glide still set it on the target.
        callback.onResult3(0, resource);
        return false;
    }
}
