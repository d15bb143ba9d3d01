/*
 * Shrinks a batch of images for upload. CompressBuilder collects sources, each tagged with its
 * position, and start queues one LoadTask per source on the process-wide serial AsyncTask
 * executor. compress first reads only the image bounds to choose a sample size through
 * computeSize, then decodes, rotates and writes a JPEG. Progress comes back as messages to a
 * main-looper Handler, whose handleMessage passes them to the builder's listener.
 */
package app.stream;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Compresses pictures before upload the way Luban does: a sample size from the picture's sides,
 * upright per its EXIF orientation, JPEG at quality 60 in the cache. Each source runs as a
 * LoadTask, one after another, and reports through the handler.
 */
public final class Compressor implements Handler.Callback {
    public final CompressBuilder builder;
    public final Handler handler;

    public Compressor(CompressBuilder builder) {
        this.builder = builder;
        this.handler = new Handler(Looper.getMainLooper(), this);
    }

    public static final class CompressBuilder {
        public final Context context;
        public final List<DataSource> sources = new ArrayList<>();
        public CompressListener listener;

        public CompressBuilder(Context context) {
            this.context = context;
        }

        public final CompressBuilder load(List<Uri> uris) {
            for (Uri uri : uris) {
                // The index is taken before each add, so three URIs get 0, 1 and 2, and each
                // output file name stays distinct.
                sources.add(new UriSource(this, uri, sources.size()));
            }
            return this;
        }

        public final void start() {
            Compressor compressor = new Compressor(this);
            for (DataSource source : sources) {
                // SERIAL_EXECUTOR runs the tasks one at a time in queue order, and it is shared
                // with every other serial AsyncTask in the process.
                AsyncTask.SERIAL_EXECUTOR.execute(new LoadTask(compressor, context, source));
            }
        }
    }

    public final File compress(Context context, DataSource source) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight, so no pixels are allocated. Each pass
        // opens a fresh stream from the source.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(source.openStream(), null, options);
        options.inSampleSize = computeSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeStream(source.openStream(), null, options);
        // A null bitmap means the data could not be decoded, so the task fails instead of writing
        // an empty file.
        if (bitmap == null) {
            throw new IOException("cannot decode " + source.getPath());
        }
        int degrees = new ExifInterface(source.openStream()).getRotationDegrees();
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            // createBitmap with filtering gives a new upright bitmap. For example, 90 degrees
            // turns a 4000x3000 bitmap into 3000x4000.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        File dir = new File(context.getCacheDir(), "luban_disk_cache");
        dir.mkdirs();
        // The millisecond time plus the source index keeps two files written in the same
        // millisecond apart.
        File file = new File(dir, System.currentTimeMillis() + "_" + source.getIndex() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
        } finally {
            // The bitmap is freed even if writing the file throws.
            bitmap.recycle();
        }
        return file;
    }

    /**
     * Luban's sample size: 1 below 1664 px on the long side for ordinary shapes, 2 below 4990,
     * 4 below 10240; long strips are cut to about 1280 px per short side.
     */
    public static int computeSize(int width, int height) {
        // Odd sides are rounded up to even. A failed bounds read gives -1; -1 % 2 is -1, so it
        // stays -1, hits the guard below and returns 1.
        width = width % 2 == 1 ? width + 1 : width;
        height = height % 2 == 1 ? height + 1 : height;
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        if (longSide <= 0) {
            return 1;
        }
        float scale = (float) shortSide / longSide;
        // For example, 3000x4000 gives a scale of 0.75 and a long side of 4000, which is under
        // 4990, so 2. A 12000x12000 image gives 12000 / 1280 = 9.
        if (scale <= 1 && scale > 0.5625) {
            if (longSide < 1664) {
                return 1;
            } else if (longSide < 4990) {
                return 2;
            } else if (longSide < 10240) {
                return 4;
            }
            return Math.max(1, longSide / 1280);
        } else if (scale <= 0.5625 && scale > 0.5) {
            return Math.max(1, longSide / 1280);
        }
        // Long strips scale by their short side. For example, 1080x2400 gives a scale of 0.45 and
        // 2400 / 2844.4, which rounds up to 1.
        return Math.max(1, (int) Math.ceil(longSide / (1280.0 / scale)));
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // The listener is read when each message arrives, so it can still be set after start.
        CompressListener listener = builder.listener;
        if (listener == null) {
            // With no listener the message is left unhandled and goes on to the Handler's own
            // handleMessage.
            return false;
        }
        String source = msg.getData().getString("source");
        switch (msg.what) {
            case 1:
                listener.onStart();
                break;
            // Code 0 carries the output File in obj. All three codes carry the source key in the
            // data Bundle.
            case 0:
                listener.onSuccess((File) msg.obj, source);
                break;
            case 2:
                listener.onError(source);
                break;
        }
        return true;
    }
}
