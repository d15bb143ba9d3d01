// Stand-in for FaceUnity's render kit (FURenderKit internals, not served): the native engine's handles for loaded bundles.
package app.engine;

import java.util.HashMap;
import java.util.Map;

public final class Engine {
    public static final Engine INSTANCE = new Engine();
    public final Map<String, Integer> handles = new HashMap<>();

    public static Engine instance() {
        return INSTANCE;
    }

    public int findHandle(String path) {
        Integer handle = handles.get(path);
        return handle == null ? 0 : handle;
    }

    public void deleteHandles(int[] ids) {
        for (int id : ids) {
            handles.values().remove(id);
        }
    }

    public void releaseHandle(int id) {
        handles.values().remove(id);
    }
}
