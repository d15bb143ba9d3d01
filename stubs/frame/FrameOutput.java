// Stand-in for FaceUnity's render kit (FURenderKit internals, not served): what the kit rendered; texture is null when nothing was drawn.
package frame;

public final class FrameOutput {
    public TextureOutput texture;

    public static final class TextureOutput {
        public int textureId;
    }
}
