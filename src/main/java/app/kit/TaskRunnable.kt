/*
 * Runs one of two jobs chosen by kind: 0 invokes target as a function, and any other value treats
 * target as a wake-lock holder to force off on timeout.
 */
package app.kit

import android.util.Log
import app.power.WakeLockHolder

class TaskRunnable(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> (target as () -> Any).invoke()
            else -> {
                val holder = target as WakeLockHolder
                synchronized(holder.lock) {
                    if (holder.isHeld()) {
                        Log.e("WakeLock", "${holder.tag} ** IS FORCE-RELEASED ON TIMEOUT **")
                        holder.release()
                        // A single release may leave it held; count is reset to 1 before
                        // forceRelease, still under the holder's lock.
                        if (holder.isHeld()) {
                            holder.count = 1
                            holder.forceRelease()
                        }
                    }
                }
            }
        }
    }
}
