// Stand-in for FaceUnity's camera and render kit (R8 names, not served): the renderer's resources.
package j6;

public class a_2 {
    public boolean released;
}
