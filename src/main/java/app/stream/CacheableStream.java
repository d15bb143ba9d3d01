/*
 * Base for data sources backed by the DiskCache singleton. openStream simply delegates to the
 * subclass's createStream. close releases the whole shared cache, not just this source's entry.
 */
package app.stream;

import app.cache.DiskCache;

import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

/**
 * 可缓存数据源
 */
public abstract class CacheableStream implements DataSource {

    @Override
    public final InputStream openStream() throws IOException {
        return createStream();
    }

    /**
     * Closes and removes every entry named in the cache's key list, ignoring close failures. It
     * then clears the keys and empties the array pool while holding the pool's lock. Because the
     * cache is shared, closing one source also drops entries that other sources opened.
     */
    @Override
    public final void close() {
        DiskCache cache = DiskCache.getInstance();
        Iterator<String> iterator = cache.keys.iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            RecyclableBufferedInputStream cacheEntry = cache.entries.get(next);
            if (cacheEntry instanceof Closeable) {
                try {
                    cacheEntry.close();
                } catch (Exception ignored) {
                }
            }
            // The entry is removed even when closing it threw.
            cache.entries.remove(next);
        }
        cache.keys.clear();
        LruArrayPool pool = cache.pool;
        synchronized (pool) {
            pool.clearMemory();
        }
    }

    /**
     * 创建数据流
     *
     * @return InputStream
     * @throws IOException 抛出输入输出异常
     */
    public abstract InputStream createStream() throws IOException;
}
