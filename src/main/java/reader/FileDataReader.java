/*
 * Opens a FileInputStream and hands it to StreamDataReader, which returns it from toInputStream
 * and closes it.
 */
package reader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Reads a file; it is opened here, so a missing file throws at construction.
 */
public final class FileDataReader extends StreamDataReader {
    public FileDataReader(File file) throws IOException {
        super(new FileInputStream(file));
    }
}
