// Stand-in for FaceUnity's camera and render kit (R8 names, not served): the camera, with the handler of its thread (none until it opens; there is no camera here).
package z4;

import android.os.Handler;

public class b_2 {
    public Handler f;
    public boolean opened;
}
