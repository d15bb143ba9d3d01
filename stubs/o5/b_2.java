// Stand-in for FaceUnity's camera and render kit (R8 names, not served): the camera options (front camera, 1280 x 720).
package o5;

public class b_2 {
    public int cameraFacing = 1;
    public int width = 1280;
    public int height = 720;
}
