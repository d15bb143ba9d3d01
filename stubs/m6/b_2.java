// Stand-in for FaceUnity's camera and render kit (R8 names, not served): the shared kit settings and the render context.
package m6;

public class b_2 {
    static final v5.a_2 SETTINGS = new v5.a_2();
    static final Object CONTEXT = new Object();

    /** the render context */
    public static Object a() {
        return CONTEXT;
    }

    /** the AI kit's settings */
    public static v5.a_2 b() {
        return SETTINGS;
    }
}
