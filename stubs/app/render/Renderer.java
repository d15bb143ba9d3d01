// Stand-in for FaceUnity's render kit (FURenderKit internals, not served): a feature renderer: keeps the values set for each key and runs work on its thread.
package app.render;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

public class Renderer {
    public Handler handler;
    public final Map<String, Object> values = new HashMap<>();
    public boolean enabled = true;
    public long timestamp = -1L;

    public void setFeatureAt(long timestamp, String key, Object value) {
        this.timestamp = timestamp;
        values.put(key, value);
    }

    public void setNumberAt(long timestamp, String key, double value) {
        this.timestamp = timestamp;
        values.put(key, value);
    }

    public void setEnabledAt(long timestamp, boolean enabled) {
        this.timestamp = timestamp;
        this.enabled = enabled;
    }

    /** Runs task on the render thread as message what, or at once without one. */
    public void post(int what, RenderTask task) {
        if (handler == null) {
            task.run();
            return;
        }
        android.os.Message message = android.os.Message.obtain(handler, task);
        message.what = what;
        handler.sendMessage(message);
    }
}
