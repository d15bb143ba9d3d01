package app.file;

import load.LoadOptions;
import load.LoaderFactory;

import java.io.File;
import java.io.IOException;

import resource.Resource;

public final class FileLoaderFactory implements LoaderFactory {
    @Override
    public final Resource buildLoadData(Object obj, int width, int height, LoadOptions options) throws IOException {
        File file = (File) obj;
        return new FileResource(file);
    }

    @Override
    public final boolean handles(Object obj, LoadOptions options) throws IOException {
        // The cast throws ClassCastException for any non-File argument; every File, and null, is
        // accepted.
        File file = (File) obj;
        return true;
    }
}
