/*
 * Supplies a file's contents as a stream through DiskCache, keyed by the file's absolute path. It
 * also reports the caller-given index and that path.
 */
package app.stream;

import app.cache.DiskCache;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.File;
import java.io.InputStream;

/**
 * 文件数据源
 */
public final class FileSource extends CacheableStream {

    public final File file;
    public final int index;

    public FileSource(File file, int index) {
        this.file = file;
        this.index = index;
    }

    @Override
    public final InputStream createStream() {
        DiskCache diskCache = DiskCache.getInstance();
        String absolutePath = file.getAbsolutePath();
        RecyclableBufferedInputStream cacheEntry;
        try {
            cacheEntry = diskCache.entries.get(absolutePath);
            // A cached entry is rewound with reset so reading starts again from its mark. If the
            // lookup or the reset throws, a fresh entry is opened from the path instead.
            if (cacheEntry != null) {
                cacheEntry.reset();
            } else {
                cacheEntry = diskCache.openPath(absolutePath);
            }
        } catch (Exception e) {
            cacheEntry = diskCache.openPath(absolutePath);
        }
        return cacheEntry;
    }

    @Override
    public final int getIndex() {
        return index;
    }

    @Override
    public final String getPath() {
        return file.getAbsolutePath();
    }
}
