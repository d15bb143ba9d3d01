package app.camera;

import android.hardware.Camera;

/**
 * Receives one preview frame requested through PreviewRequestTask.
 */
public interface PreviewFrame {
    void onPreview(byte[] data, Camera.Size size);
}
