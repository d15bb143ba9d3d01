// Stand-in for FaceUnity's camera and render kit (R8 names, not served): the AI model loader; there are no models to load here.
package q5;

public class a_2 {
    public static final a_2 e = new a_2();
    public int loads;

    public void a() {
        loads++;
    }
}
