// Stand-in for FaceUnity's camera and render kit (R8 names, not served): the AI kit, which keeps the settings and the face count it is given.
package q5;

public class b_2 {
    static final b_2 INSTANCE = new b_2();
    public v5.a_2 settings;
    public int maxFaces = 4;

    public static b_2 b() {
        return INSTANCE;
    }

    public void f(v5.a_2 settings) {
        this.settings = settings;
    }

    /** the face processor */
    public b_2 a() {
        return this;
    }

    /** setMaxFaces */
    public void c(int count) {
        maxFaces = count;
    }
}
