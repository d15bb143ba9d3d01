// Stand-in for firebase-messaging's ImageDownload under its shrunk name (not served): a notification's image, fetched off the main thread.
package com.google.firebase.messaging;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class o {
    public final URL url;

    public o(URL url) {
        this.url = url;
    }

    /** Downloads and decodes the image; blocks the calling thread. */
    public Bitmap a() throws IOException {
        // Reads any size here; Firebase's download rejects images above its byte limit.
        try (InputStream in = url.openStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Failed to decode image: " + url);
            }
            return bitmap;
        }
    }
}
