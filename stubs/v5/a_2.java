// Stand-in for FaceUnity's camera and render kit (R8 names, not served): the AI kit's settings.
package v5;

public class a_2 {
    public boolean faceDetectFast;

    public void e(boolean fast) {
        faceDetectFast = fast;
    }
}
