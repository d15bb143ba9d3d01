/*
 * Abstraction over where image bytes come from, yielding a DataReader on request.
 */
package app.image2;

import reader.DataReader;

import java.io.IOException;

public interface ImageSource {
    DataReader openStream() throws IOException;
}
