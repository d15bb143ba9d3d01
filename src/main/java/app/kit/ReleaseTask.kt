/*
 * Releases the controller's pending engine handle, running onRelease just before it, then resets
 * the field to -1.
 */
package app.kit

import java.util.concurrent.CountDownLatch

class ReleaseTask(
    private val latch: CountDownLatch,
    private val controller: CacheController,
    private val onRelease: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        if (controller.pendingHandle > 0) {
            onRelease?.invoke()
            val engine = controller.getKit()
            engine.releaseHandle(controller.pendingHandle)
            controller.pendingHandle = -1
        }
        // Counted down whether or not a handle was pending, so a waiter is released in both cases.
        latch.countDown()
    }
}
