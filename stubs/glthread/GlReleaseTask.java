// Stand-in for FaceUnity's render kit (FURenderKit internals, not served): runs on the GL thread to let its GL work go, then releases the waiting caller.
package glthread;

import java.util.concurrent.CountDownLatch;

public final class GlReleaseTask implements Runnable {
    public final CountDownLatch latch;
    public final GlThread thread;

    public GlReleaseTask(CountDownLatch latch, GlThread thread) {
        this.latch = latch;
        this.thread = thread;
    }

    @Override
    public void run() {
        latch.countDown();
    }
}
