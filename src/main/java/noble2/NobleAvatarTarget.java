/*
 * Glide target that takes a downloaded image file and shows it as a SayHiAnimation drawable built
 * from the file's path, also storing that drawable on the fragment so onDestroyView can hide it.
 */
package noble2;

import com.bumptech.glide.request.target.ImageViewTarget;

import android.widget.ImageView;

import app.anim.SayHiAnimation;
import app.image2.FileImageSource;

import java.io.File;

public final class NobleAvatarTarget extends ImageViewTarget {
    public final NobleDetailFragment fragment;

    public NobleAvatarTarget(NobleDetailFragment fragment, ImageView imageView) {
        super(imageView);
        this.fragment = fragment;
    }

    @Override
    public final void setResource(Object o) {
        File file = (File) o;
        // A null, missing or zero-length file is ignored, leaving any earlier drawable in place.
        if (file != null && file.exists() && file.length() > 0) {
            fragment.imageView.setImageDrawable(
                    fragment.imageDrawable = new SayHiAnimation(new FileImageSource(file.getAbsolutePath())));
        }
    }
}
