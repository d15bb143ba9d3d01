/*
 * Glide decoder that wraps a File input in a FileResource holding that same file, without reading
 * it; handles accepts every File, and width, height and options are ignored.
 */
package app.file;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.File;
import java.io.IOException;

public final class FileLoaderFactory implements ResourceDecoder {
    @Override
    public final Resource decode(Object obj, int width, int height, Options options) throws IOException {
        File file = (File) obj;
        return new FileResource(file);
    }

    @Override
    public final boolean handles(Object obj, Options options) throws IOException {
        File file = (File) obj;
        return true;
    }
}
