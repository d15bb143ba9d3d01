// Stand-in for FaceUnity's render kit (FURenderKit internals, not served): a frame to render.
package request;

public final class RenderRequest {
}
