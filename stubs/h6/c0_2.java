// Stand-in for FaceUnity's camera and render kit (R8 names, not served): the filter part: its filters and the selected one.
package h6;

import java.util.ArrayList;

public class c0_2 {
    public final ArrayList<k6.f_2> c = new ArrayList<>();
    public int a;
    public k6.f_2 applied;

    public c0_2() {
        c.add(new k6.f_2());
    }

    public void a(k6.f_2 filter) {
        applied = filter;
    }
}
