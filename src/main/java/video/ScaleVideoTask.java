/*
 * Copies a video file from inputPath to outputPath on a new thread named ScaleVideoTask. It then
 * reports through the callback, on that same thread.
 */
package video;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Prepares a picked video for upload at the output path, off the main thread. There is no video
 * transcoder in this build, so the video is written to the output path as it is.
 */
public final class ScaleVideoTask {
    public final ScaleCallback callback;

    public ScaleVideoTask(ScaleCallback callback) {
        this.callback = callback;
    }

    public final void execute(String inputPath, String outputPath) {
        new Thread(() -> {
            try (InputStream in = new FileInputStream(inputPath);
                 OutputStream out = new FileOutputStream(outputPath)) {
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at the end of the file, and stopping on any value not above zero
                // ends the loop there.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (Exception e) {
                // Any error while opening, reading or writing reports failure and skips onScaled.
                // A partly written output file is left in place.
                callback.onScaleFailed();
                return;
            }
            callback.onScaled(outputPath);
        }, "ScaleVideoTask").start();
    }
}
