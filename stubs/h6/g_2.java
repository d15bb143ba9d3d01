// Stand-in for FaceUnity's camera and render kit (R8 names, not served): the body tracking part.
package h6;

public class g_2 {
    public final Part a = new Part();
    public Object b = new Object();
}
