// Stand-in for FaceUnity's render kit (FURenderKit internals, not served): the kit's log.
package kitlog;

import android.util.Log;

public final class KitLog {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }
}
