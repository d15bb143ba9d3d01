// Stand-in for FaceUnity's render kit (FURenderKit internals, not served): called on the render thread with the frame's time.
package app.timer;

public interface FrameCallback {
    void onFrame(long tick);
}
