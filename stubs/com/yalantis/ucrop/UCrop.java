// Stand-in for uCrop (com.yalantis.ucrop, lucksiege fork), not served: there is no crop screen here, so start()
// keeps the picture as picked (copied to the destination) and hands the result straight back to the fragment.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class UCrop {

    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    public static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    public static final int RESULT_ERROR = 96;

    public final Uri source;
    public final Uri destination;
    public final ArrayList<String> dataSource;
    public UCropImageEngine imageEngine;
    public Options options;
    public int maxWidth;
    public int maxHeight;
    public float aspectX;
    public float aspectY;

    UCrop(Uri source, Uri destination, ArrayList<String> dataSource) {
        this.source = source;
        this.destination = destination;
        this.dataSource = dataSource;
    }

    public static UCrop of(Uri source, Uri destination, ArrayList<String> dataSource) {
        return new UCrop(source, destination, dataSource);
    }

    public void setImageEngine(UCropImageEngine engine) {
        this.imageEngine = engine;
    }

    public UCrop withOptions(Options options) {
        this.options = options;
        return this;
    }

    /**
     * The size, and the aspect ratio below, are only stored: the picture is copied unchanged,
     * where uCrop scales its result down to this size.
     */
    public UCrop withMaxResultSize(int width, int height) {
        this.maxWidth = width;
        this.maxHeight = height;
        return this;
    }

    public UCrop withAspectRatio(float x, float y) {
        this.aspectX = x;
        this.aspectY = y;
        return this;
    }

    /**
     * uCrop starts its crop screen for a result that comes later, while here onActivityResult runs
     * on the fragment before start returns.
     */
    public void start(Context context, Fragment fragment, int requestCode) {
        Intent result = new Intent();
        try (InputStream in = context.getContentResolver().openInputStream(source);
             OutputStream out = context.getContentResolver().openOutputStream(destination)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            result.putExtra(EXTRA_OUTPUT_URI, destination);
            fragment.onActivityResult(requestCode, Activity.RESULT_OK, result);
        } catch (Exception e) {
            result.putExtra(EXTRA_ERROR, e);
            fragment.onActivityResult(requestCode, RESULT_ERROR, result);
        }
    }

    public static class Options {
        public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            this.compressFormat = format;
        }
    }
}
