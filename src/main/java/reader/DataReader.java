/*
 * Closeable, so a reader fits try-with-resources; StreamDataReader's close shuts its stream.
 */
package reader;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * Image bytes opened by an app.image2.ImageSource, read from the start as a stream.
 */
public interface DataReader extends Closeable {
    InputStream toInputStream() throws IOException;
}
