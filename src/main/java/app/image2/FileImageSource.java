/*
 * Supplies image data from a file on disk, given by path, by creating a new file reader for each
 * request.
 */
package app.image2;

import reader.DataReader;
import reader.FileDataReader;

import java.io.File;
import java.io.IOException;

public final class FileImageSource implements ImageSource {
    public final File file;

    public FileImageSource(String filePath) {
        this.file = new File(filePath);
    }

    @Override
    public final synchronized DataReader openStream() throws IOException {
        return new FileDataReader(file);
    }
}
