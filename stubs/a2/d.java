// Stand-in for FaceUnity's camera and render kit (R8 names, not served): its logger.
package a2;

import android.util.Log;

public class d {

    /** debug */
    public static void y(String tag, String message) {
        Log.d(tag, message);
    }
}
