/*
 * Wraps one stream for its whole life: toInputStream returns that same object every time, so
 * successive reads continue rather than restart, and close ends it.
 */
package reader;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an already opened stream, such as an asset.
 */
public class StreamDataReader implements DataReader {
    public final InputStream stream;

    public StreamDataReader(InputStream stream) {
        this.stream = stream;
    }

    @Override
    public InputStream toInputStream() {
        return stream;
    }

    @Override
    public void close() throws IOException {
        stream.close();
    }
}
