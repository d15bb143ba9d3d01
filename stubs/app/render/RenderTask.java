// Stand-in for FaceUnity's render kit (FURenderKit internals, not served): hands a feature's parameters to its renderer and tells the feature the frame time.
package app.render;

import android.os.SystemClock;

import java.util.Map;

import app.params.ParamSnapshot;
import app.timer.FrameCallback;

public final class RenderTask implements Runnable {
    public final Renderer renderer;
    public final FrameCallback callback;
    public final ParamSnapshot snapshot;

    public RenderTask(Renderer renderer, FrameCallback callback, ParamSnapshot snapshot) {
        this.renderer = renderer;
        this.callback = callback;
        this.snapshot = snapshot;
    }

    @Override
    public void run() {
        long tick = SystemClock.uptimeMillis();
        for (Map.Entry<String, Object> entry : snapshot.values.entrySet()) {
            renderer.setFeatureAt(tick, entry.getKey(), entry.getValue());
        }
        renderer.setEnabledAt(tick, snapshot.enabled);
        callback.onFrame(tick);
    }
}
