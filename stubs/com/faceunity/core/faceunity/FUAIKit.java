// Stand-in for FaceUnity's render kit (FURenderKit internals, not served): the AI processor models loaded into the kit.
package com.faceunity.core.faceunity;

import java.util.HashMap;
import java.util.Map;

public final class FUAIKit {
    public final Map<String, Integer> loadedBundles = new HashMap<>();

    /**
     * Only records the path and type, whereas FaceUnity loads the model into its native AI
     * processor.
     */
    public void loadBundle(String path, int type) {
        loadedBundles.put(path, type);
    }
}
