package app.camera;

import android.hardware.Camera;

import java.util.List;

/**
 * The opened camera, whether it is previewing, and the one-shot callback that hands a frame on.
 */
public final class CameraManager {
    public Camera camera;
    public boolean previewing;
    public final FramePreviewCallback previewCallback = new FramePreviewCallback();

    public final void setAutoFocus(boolean enable) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        String mode = enable ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE : Camera.Parameters.FOCUS_MODE_FIXED;
        List<String> modes = parameters.getSupportedFocusModes();
        if (modes != null && modes.contains(mode)) {
            parameters.setFocusMode(mode);
            camera.setParameters(parameters);
        }
    }

    public static final class FramePreviewCallback implements Camera.PreviewCallback {
        public PreviewFrame callback;

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            PreviewFrame target = callback;
            callback = null;
            if (target != null && camera != null) {
                target.onPreview(data, camera.getParameters().getPreviewSize());
            }
        }
    }
}
