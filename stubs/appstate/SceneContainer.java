// Stand-in for FaceUnity's render kit (FURenderKit internals, not served): the scenes held by the kit and the renderer that draws them.
package appstate;

import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import scene.SceneRenderer;
import sceneitem.SceneItem;

public final class SceneContainer {
    public final ConcurrentHashMap<Long, SceneItem> items = new ConcurrentHashMap<>();
    public final SceneRenderer sceneRenderer = new SceneRenderer();
    public final Supplier<SceneRenderer> renderer = () -> sceneRenderer;
}
