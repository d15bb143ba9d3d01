/*
 * A listener that lets a thread block until a gms Task finishes, whichever way it ends.
 */
package app.taskimpl;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.CountDownLatch;

/** What Tasks.await waits with. */
public final class AwaitHelper {
    /** Opens its latch once the task has succeeded or failed. */
    public static final class AwaitListener<TResult> implements OnSuccessListener<TResult>, OnFailureListener {
        /**
         * A count of 1 means the first of success or failure opens the latch. The result itself is
         * not kept and must be read from the task.
         */
        public final CountDownLatch latch = new CountDownLatch(1);

        @Override
        public final void onSuccess(TResult result) {
            latch.countDown();
        }

        @Override
        public final void onFailure(Exception e) {
            latch.countDown();
        }
    }
}
