// Stand-in for FaceUnity's camera and render kit (R8 names, not served): the face beauty part and its default setting.
package h6;

public class t_2 {
    public static final Object e = new Object();
    public final Part a = new Part();
}
