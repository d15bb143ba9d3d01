package app.camera;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Owns the camera and the single thread that every camera call runs on.
 */
public final class CameraController {
    public final CameraManager cameraManager = new CameraManager();
    public final Executor executor = Executors.newSingleThreadExecutor();
    public volatile boolean opened;
}
