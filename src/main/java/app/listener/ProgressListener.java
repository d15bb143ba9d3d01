/*
 * Single-method callback that reports progress as three int values.
 */
package app.listener;

public interface ProgressListener {
    void onProgress(int i, int i2, int i3);
}
