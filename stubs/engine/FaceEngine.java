// Stand-in for FaceUnity's render kit (FURenderKit internals, not served): the face processing engine of a controller.
package engine;

public final class FaceEngine {
}
