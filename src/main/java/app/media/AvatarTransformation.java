/*
 * Glide bitmap transformation whose instances are all interchangeable, so cached circular crops
 * are shared across requests.
 */
package app.media;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Round avatar of the call screens: the picture is centre-cropped to a circle.
 */
public final class AvatarTransformation extends BitmapTransformation {
    public static final String ID = "app.media.AvatarTransformation";

    @Override
    public final Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public final boolean equals(Object o) {
        // All instances compare equal and hash alike, which lets Glide's memory cache match
        // results from different instances.
        return o instanceof AvatarTransformation;
    }

    @Override
    public final int hashCode() {
        return ID.hashCode();
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // The ID bytes, in Glide's key charset, form the disk cache key, so renaming ID
        // invalidates crops cached under the old name.
        messageDigest.update(ID.getBytes(CHARSET));
    }
}
