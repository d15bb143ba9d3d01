/*
 * Receives either the output path on success or a failure call from the copy task.
 */
package video;

/**
 * Result of a ScaleVideoTask, on its worker thread.
 */
public interface ScaleCallback {
    void onScaled(String outputPath);

    void onScaleFailed();
}
