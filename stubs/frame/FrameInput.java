// Stand-in for FaceUnity's render kit (FURenderKit internals, not served): one camera frame handed to the kit, and how to render it.
package frame;

import media.CameraFacing;
import media.FuAdmFlag;

public final class FrameInput {
    public final int width;
    public final int height;
    public TextureInput texture;
    public final RenderConfig config = new RenderConfig();

    public FrameInput(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static final class TextureInput {
        public final FuAdmFlag flag;
        public final int textureId;

        public TextureInput(FuAdmFlag flag, int textureId) {
            this.flag = flag;
            this.textureId = textureId;
        }
    }

    public static final class RenderConfig {
        public int textureType;
        public int inputOrientation;
        public int deviceOrientation;
        public int inputMatrix;
        public int outputMatrix;
        public CameraFacing cameraFacing;
        public int inputType;
        public boolean needOutput;
    }
}
