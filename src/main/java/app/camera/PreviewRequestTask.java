/*
 * Requests a single preview frame for a caller. run first checks that the owner's camera is open,
 * then queues the real request on the owner's executor. That queued step points the shared preview
 * callback at this task's frame callback and registers it as a one-shot callback, so at most one
 * frame is delivered per registration.
 */
package app.camera;

import android.hardware.Camera;
import android.util.Log;

public final class PreviewRequestTask implements Runnable {

    public final CameraController owner;
    public final PreviewFrame frameCallback;

    public PreviewRequestTask(final CameraController owner, final PreviewFrame frameCallback) {
        this.owner = owner;
        this.frameCallback = frameCallback;
    }

    @Override
    public final void run() {
        if(!owner.opened) {
            Log.d("d", "Camera is closed, not requesting preview");
            return;
        }
        owner.executor.execute(
           new Runnable() {
               @Override
               public final void run() {
                   final CameraManager manager = owner.cameraManager;
                   final Camera camera = manager.camera;
                   // 仅在相机已打开且正在预览时请求单帧回调
                   if(camera != null && manager.previewing) {
                       final CameraManager.FramePreviewCallback previewCallback = manager.previewCallback;
                       // The manager keeps only one previewCallback object, so this overwrites the
                       // target of any earlier request still waiting for its frame.
                       previewCallback.callback = frameCallback;
                       camera.setOneShotPreviewCallback(previewCallback);
                   }
               }
           }
        );
    }

}
