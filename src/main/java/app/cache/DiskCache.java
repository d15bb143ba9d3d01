/*
 * Keeps open buffered picture streams, keyed by file path or URI text, in one shared instance.
 * Each stream is marked at its first byte as it is stored, so a reader can reset and read again
 * without reopening the source. All streams take their buffers from one Glide LruArrayPool.
 */
package app.cache;

import android.content.ContentResolver;
import android.net.Uri;

import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Open picture streams of the compressor, one per source key, marked at their start so that a
 * second read (bounds first, then pixels) rewinds instead of reopening. Buffers come from one pool.
 */
public final class DiskCache {
    // How far a cached stream can be read and still be rewound.
    public static final int MARK_LIMIT = 5 * 1024 * 1024;
    public static final DiskCache INSTANCE = new DiskCache();

    /**
     * Every key ever stored; it is updated under its own lock, since a HashSet has no locking of
     * its own, while entries is a ConcurrentHashMap.
     */
    public final Set<String> keys = new HashSet<>();
    /**
     * A later put with the same key replaces the stored stream.
     */
    public final Map<String, RecyclableBufferedInputStream> entries = new ConcurrentHashMap<>();
    /**
     * The pool is capped at the same 5 MiB as the mark limit.
     */
    public final LruArrayPool pool = new LruArrayPool(MARK_LIMIT);

    public static DiskCache getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the file at path. A missing file gives an empty stream, so the decoder fails on it
     * rather than this call.
     */
    public final RecyclableBufferedInputStream openPath(String path) {
        InputStream in;
        try {
            in = new FileInputStream(path);
        } catch (FileNotFoundException e) {
            in = new java.io.ByteArrayInputStream(new byte[0]);
        }
        return put(path, in);
    }

    public final RecyclableBufferedInputStream openUri(ContentResolver resolver, Uri uri) throws IOException {
        InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return put(uri.toString(), in);
    }

    public final RecyclableBufferedInputStream put(String key, InputStream in) {
        RecyclableBufferedInputStream entry = new RecyclableBufferedInputStream(in, pool);
        // Marking before any read makes reset return to byte 0, as long as no more than MARK_LIMIT
        // bytes (5,242,880) have been read since.
        entry.mark(MARK_LIMIT);
        entries.put(key, entry);
        synchronized (keys) {
            keys.add(key);
        }
        return entry;
    }
}
