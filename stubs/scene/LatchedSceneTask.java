// Stand-in for FaceUnity's render kit (FURenderKit internals, not served): runs a task on the scene renderer's thread and then releases the waiting caller.
package scene;

import java.util.concurrent.CountDownLatch;

public final class LatchedSceneTask implements Runnable {
    public final CountDownLatch latch;
    public final SceneRenderer renderer;
    public final Runnable task;

    public LatchedSceneTask(CountDownLatch latch, SceneRenderer renderer, Runnable task) {
        this.latch = latch;
        this.renderer = renderer;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } finally {
            latch.countDown();
        }
    }
}
