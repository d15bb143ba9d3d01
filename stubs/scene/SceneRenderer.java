// Stand-in for FaceUnity's render kit (FURenderKit internals, not served): the thread that draws the scenes; handler is null until it runs.
package scene;

import android.os.Handler;

public final class SceneRenderer {
    public Handler handler;

    public void runOnThread(Runnable task) {
        if (handler != null) {
            handler.post(task);
        } else {
            task.run();
        }
    }
}
