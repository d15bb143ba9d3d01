// Stand-in for FaceUnity's render kit (FURenderKit internals, not served): the kit's GL thread; handler is null until the thread runs.
package glthread;

import android.os.Handler;

public final class GlThread {
    public Handler handler;
}
