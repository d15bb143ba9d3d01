// Stand-in for FaceUnity's render kit (FURenderKit internals, not served): the render core: prepares and renders frames under lock and holds the per-feature renderers.
package core;

import kit.KitSettings;
import request.RenderRequest;
import request.RenderResult;

public final class RenderCore {
    public static final Holder holder = new Holder();

    public final Object lock = new Object();
    public long threadId = -1L;
    public final KitSettings kitSettings = new KitSettings();
    public final FeatureRenderer beautyRenderer = new FeatureRenderer();
    public final FeatureRenderer trackRenderer = new FeatureRenderer();
    public final FeatureRenderer slimRenderer = new FeatureRenderer();
    public RenderRequest current;

    public void prepare(RenderRequest request) {
        current = request;
    }

    /**
     * Nothing is drawn and the request and flags are ignored, unlike FaceUnity's kit, which
     * renders the frame through its native library.
     */
    public RenderResult render(RenderRequest request, int flags) {
        return new RenderResult();
    }

    public static final class Holder {
        public final RenderCore core = new RenderCore();

        public RenderCore instance() {
            return core;
        }
    }

    /** The config one feature renders with; null when the feature is off. */
    public static final class FeatureRenderer {
        public Object config;

        public void updateConfig(Object config) {
            this.config = config;
        }
    }
}
