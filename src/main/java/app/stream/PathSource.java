/*
 * Supplies the data at a path string as a stream through DiskCache, keyed by that string, and
 * reports the caller-given index and the path.
 */
package app.stream;

import app.cache.DiskCache;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.InputStream;

/**
 * 路径数据源
 */
public final class PathSource extends CacheableStream {

    public final String path;
    public final int index;

    public PathSource(String path, int index) {
        this.path = path;
        this.index = index;
    }

    @Override
    public final InputStream createStream() {
        DiskCache diskCache = DiskCache.getInstance();
        String path = this.path;
        RecyclableBufferedInputStream cacheEntry;
        try {
            cacheEntry = diskCache.entries.get(path);
            // A cached entry is rewound with reset and reused. Otherwise, or if the lookup or
            // reset throws, a new entry is opened from the path.
            if (cacheEntry != null) {
                cacheEntry.reset();
            } else {
                cacheEntry = diskCache.openPath(path);
            }
        } catch (Exception e) {
            cacheEntry = diskCache.openPath(path);
        }
        return cacheEntry;
    }

    @Override
    public final int getIndex() {
        return index;
    }

    @Override
    public final String getPath() {
        return path;
    }
}
