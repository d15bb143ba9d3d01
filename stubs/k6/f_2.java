// Stand-in for FaceUnity's camera and render kit (R8 names, not served): one filter.
package k6;

public class f_2 {
    public String name = "origin";
    public double intensity;
}
