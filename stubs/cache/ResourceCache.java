// Stand-in for FaceUnity's render kit (FURenderKit internals, not served): the bundles the kit keeps loaded.
package cache;

import java.util.HashMap;
import java.util.Map;

public final class ResourceCache {
    public static final Companion Companion = new Companion();
    public static final ResourceCache INSTANCE = new ResourceCache();
    public final Map<String, Integer> bundles = new HashMap<>();

    public void reset() {
        bundles.clear();
    }

    public static final class Companion {
        public ResourceCache getInstance() {
            return INSTANCE;
        }
    }
}
