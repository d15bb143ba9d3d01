// Stand-in for FaceUnity's render kit (FURenderKit internals, not served): one scene held by the kit.
package sceneitem;

public final class SceneItem {
}
