// Stand-in for FaceUnity's camera and render kit (R8 names, not served): the beauty data source of the preview: its four parts, the current one (g) and the parts already applied.
package h6;

public class a0 {
    public final t_2 a = new t_2();
    public final g_2 b = new g_2();
    public final b0_2 c = new b0_2();
    public final c0_2 d = new c0_2();
    public final q5.b_2 e = q5.b_2.b();
    public final e6.b_2 f = e6.b_2.v();
    public int g;
    public boolean h;
    public boolean i;
    public boolean j;
    public boolean k;
}
