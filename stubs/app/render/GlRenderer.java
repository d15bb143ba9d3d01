// Stand-in for FaceUnity's render kit (FURenderKit internals, not served): the renderer on the GL thread.
package app.render;

public final class GlRenderer extends Renderer {
}
