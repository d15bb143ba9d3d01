// Stand-in for FaceUnity's camera and render kit (R8 names, not served): the GL-thread step of a pause; it lets the waiting thread go on.
package b6;

import java.util.concurrent.CountDownLatch;

public class i_2 implements Runnable {
    public final j_2 helper;
    public final CountDownLatch latch;

    public i_2(j_2 helper, CountDownLatch latch) {
        this.helper = helper;
        this.latch = latch;
    }

    @Override
    public void run() {
        latch.countDown();
    }
}
