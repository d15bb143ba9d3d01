/*
 * Supplies uCrop with an image loader that loads a string url through Glide, bound to the given
 * Context, straight into the given ImageView.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yalantis.ucrop.UCropImageEngine;

public final class GlideCropImageEngine implements UCropImageEngine {
    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, Uri url, int maxWidth, int maxHeight,
                          OnCallbackListener<Bitmap> call) {
    }
}
