/*
 * Callbacks of a compression run, sent in order for each picture.
 */
package app.stream;

import java.io.File;

/**
 * Hears how a Compressor run goes, on the main thread; source is the key of the picture.
 */
public interface CompressListener {
    void onStart();

    void onSuccess(File file, String source);

    void onError(String source);
}
