// Stand-in for FaceUnity's camera and render kit (R8 names, not served): releases a renderer.
package j6;

import android.content.Context;

public class b_2 {

    public static void a(a_2 renderer, Object beauty, Object renderContext, Context context) {
        renderer.released = true;
    }
}
