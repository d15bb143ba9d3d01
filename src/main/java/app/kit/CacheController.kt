/*
 * Tracks engine handles for paths, textures and buffers in concurrent maps, and owns a lazily
 * started handler thread for running work. The engine comes from kitLazy on the first getKit call.
 * releasePath frees a path's handle whether or not it was cached, and runOnControllerThread runs a
 * task inline on that thread or posts it there.
 */
package app.kit

import android.os.Handler
import android.os.HandlerThread
import app.engine.Engine
import app.host.AppHost
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

open class CacheController {

    val pathHandles = ConcurrentHashMap<String, Int>(16)
    val textureHandles = ConcurrentHashMap<Long, Int>(16)
    val bufferHandles = ConcurrentHashMap<Long, Int>(16)
    val kitLazy: Lazy<Any> = lazy { KitFactory.create() }
    var handler: Handler? = null
    var threadId: Long = -1L
    /**
     * -1 means no handle is pending; ReleaseTask only releases values above zero.
     */
    var pendingHandle = -1

    init {
        lazy { ContextProvider.create() }
        HashSet<Int>()
        HashSet<Int>()
        lazy { ExecutorFactory.create() }
    }

    fun releasePath(path: String) {
        val handle = pathHandles[path]
        // A cached handle is deleted and dropped from the map without asking the engine.
        if (handle != null) { getKit().deleteHandles(intArrayOf(handle)); pathHandles.remove(path); return }
        val freed = getKit().findHandle(path)
        // Handles of 0 or below from findHandle are treated as not found.
        if (freed > 0) getKit().deleteHandles(intArrayOf(freed))
    }

    fun runOnControllerThread(task: () -> Unit) {
        if (handler == null) {
            // The thread is created on the first call only and named KIT_ plus the runtime class's
            // simple name.
            val thread = HandlerThread("KIT_${this.javaClass.simpleName}").apply { start() }
            val h = Handler(thread.looper)
            handler = h
            threadId = h.looper.thread.id
        }
        // Calls made on the controller thread run synchronously; calls from other threads are
        // queued behind earlier posts.
        if (Thread.currentThread().id == threadId) {
            task()
        } else {
            handler!!.post { task() }
        }
    }

    fun getKit(): Engine = kitLazy.value as Engine

    private object ContextProvider {
        fun create(): Any = AppHost.instance()
    }

    private object ExecutorFactory {
        fun create() = ThreadPoolExecutor(0, Int.MAX_VALUE, 30L, TimeUnit.SECONDS, SynchronousQueue())
    }

    private object KitFactory {
        fun create(): Any = Engine.instance()
    }
}
