// Stand-in for FaceUnity's render kit (FURenderKit internals, not served): what rendering a frame gave; no native renderer here, so nothing.
package request;

public final class RenderResult {
}
