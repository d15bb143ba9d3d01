// Stand-in for FaceUnity's render kit (FURenderKit internals, not served): the kit's render state, guarded by lock.
package sdk;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import glthread.GlThread;
import scene.SceneRenderer;

public final class RenderContext {
    public final Object lock = new Object();
    public int textureId = -1;
    public long frameId;
    public Object pendingData;
    public int width = -1;
    public int height = -1;
    public int inputOrientation;
    public int outputOrientation;
    public int renderFlags;
    public long lastTimestamp = -1L;
    public int cameraType;
    public final List<String> loadedBundles = new ArrayList<>();
    public final GlThread glThread = new GlThread();
    public final SceneRenderer renderer = new SceneRenderer();
    public final Supplier<SceneRenderer> sceneRenderer = () -> renderer;

    public GlThread getGlThread() {
        return glThread;
    }
}
