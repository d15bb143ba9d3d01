/*
 * Starts a uCrop session that yields a square crop at a 1:1 aspect, at most 800 by 800 pixels,
 * saved as PNG, with images shown through GlideCropImageEngine.
 */
package app.media;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.engine.CropFileEngine;
import com.yalantis.ucrop.UCrop;

import java.util.ArrayList;

public final class UCropFileEngine implements CropFileEngine {
    @Override
    public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri,
                            ArrayList<String> dataSource, int requestCode) {

        UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSource);
        uCrop.setImageEngine(new GlideCropImageEngine());

        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        uCrop.withOptions(options);
        uCrop.withMaxResultSize(800, 800);
        uCrop.withAspectRatio(1, 1);
        // Passing the fragment as the target routes the crop result back to it under requestCode;
        // requireActivity throws if the fragment is not attached.
        uCrop.start(fragment.requireActivity(), fragment, requestCode);
    }
}
