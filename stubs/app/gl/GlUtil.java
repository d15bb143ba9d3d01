// Stand-in for FaceUnity's render kit (FURenderKit internals, not served): frees GL objects.
package app.gl;

import android.opengl.GLES20;

public final class GlUtil {
    public static void deleteBuffers(int handle) {
        GLES20.glDeleteBuffers(1, new int[]{handle}, 0);
    }

    public static void deleteTextures(int handle) {
        GLES20.glDeleteTextures(1, new int[]{handle}, 0);
    }
}
