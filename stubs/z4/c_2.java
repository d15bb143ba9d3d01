// Stand-in for FaceUnity's camera and render kit (R8 names, not served): closes the camera on its thread.
package z4;

public class c_2 implements Runnable {
    public final b_2 camera;

    public c_2(b_2 camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        camera.opened = false;
    }
}
