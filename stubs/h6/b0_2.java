// Stand-in for FaceUnity's camera and render kit (R8 names, not served): the effect part.
package h6;

public class b0_2 {
    public final Part a = new Part();
    public Object d = new Object();
}
