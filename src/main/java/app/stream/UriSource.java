/*
 * Streams the content behind a Uri, reading it through DiskCache under the Uri's string form. It
 * uses the content resolver from the owning CompressBuilder's context and reports the caller-given
 * index and a path derived from the Uri.
 */
package app.stream;

import android.content.ContentResolver;
import android.net.Uri;
import android.text.TextUtils;

import app.cache.DiskCache;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;

/**
 * URI数据源
 */
public final class UriSource extends CacheableStream {
    public final Compressor.CompressBuilder owner;
    public final Uri uri;
    public final int index;

    public UriSource(Compressor.CompressBuilder owner, Uri uri, int index) {
        this.owner = owner;
        this.uri = uri;
        this.index = index;
    }

    @Override
    public final InputStream createStream() throws IOException {
        Compressor.CompressBuilder compressBuilder = owner;
        DiskCache diskCache = DiskCache.getInstance();
        ContentResolver resolver = compressBuilder.context.getContentResolver();
        Uri uri = this.uri;
        // Makes up to three tries. First it rewinds a cached entry or opens a new one. If that
        // fails, it opens a direct resolver stream that is not cached. If that also fails, it logs
        // the error and makes one more attempt to open a cached entry.
        try {
            RecyclableBufferedInputStream cacheEntry = diskCache.entries.get(uri.toString());
            if (cacheEntry != null) {
                cacheEntry.reset();
            } else {
                cacheEntry = diskCache.openUri(resolver, uri);
            }
            return cacheEntry;
        } catch (Exception e) {
            try {
                return resolver.openInputStream(uri);
            } catch (Exception e2) {
                e2.printStackTrace();
                RecyclableBufferedInputStream cacheEntry = diskCache.openUri(resolver, uri);
                return cacheEntry;
            }
        }
    }

    @Override
    public final int getIndex() {
        return index;
    }

    @Override
    public final String getPath() {
        String uriStr = uri.toString();
        ByteUtils utils = ByteUtils.SINGLE;
        return ((uriStr == null || TextUtils.isEmpty(uriStr)) ? 0 : uriStr.startsWith("content://") ? 1 : 0)
                != 0
                ? uri.toString()
                : uri.getPath();
    }
}
