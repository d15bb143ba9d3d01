/*
 * Glide resource that holds a non-null File: get returns it, the resource class is the file's
 * runtime class, size is reported as 1, and recycling releases nothing.
 */
package app.file;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

import java.io.File;

public final class FileResource implements Resource {
    public final Object file;

    public FileResource(File file) {
        Preconditions.checkNotNull(file);
        this.file = file;
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public final void recycle() {
    }

    @Override
    public final Class<File> getResourceClass() {
        return (Class<File>) file.getClass();
    }

    @Override
    public final Object get() {
        return file;
    }
}
