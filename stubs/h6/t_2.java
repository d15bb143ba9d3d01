// Stand-in for FaceUnity's camera and render kit (R8 names, not served): the face beauty part and the face beauty
// setting it applies, which holds the levels set through the beauty data source (ai.controller.FaceUnityController).
package h6;

public class t_2 {
    public static final config.BeautyConfig e = new config.BeautyConfig();
    public final Part a = new Part();
}
