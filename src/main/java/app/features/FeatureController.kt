/*
 * Batches feature values for a renderer around frame callbacks. While a flush is queued, each
 * setter stores a task in pendingUpdates keyed by feature name, so only the latest value per key
 * survives. When no flush is queued, the setter calls the renderer at once with the last frame
 * timestamp. scheduleFlush marks the queue, snapshots the settings and feature map, and posts a
 * render task carrying flushCallback. On the frame, that callback records its tick, runs and
 * removes each waiting task, then clears queued.
 */
package app.features

import app.params.ParamSet
import app.params.ParamSnapshot
import app.render.RenderTask
import app.render.Renderer
import app.timer.FrameCallback
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap

abstract class FeatureController(val settings: ParamSet) {

    @Volatile var queued = false
    /**
     * Stays -1 until flushCallback first runs, so direct calls made before any frame pass -1.
     */
    var timestamp = -1L
    val pendingUpdates = ConcurrentHashMap<String, () -> Unit>()
    val flushCallback = FrameCallback { tick ->
        timestamp = tick
        val entries = pendingUpdates.entries.iterator()
        while (entries.hasNext()) {
            val entry = entries.next()
            // Removed before it runs, so a task that throws is not run again by a later flush.
            entries.remove()
            entry.value()
        }
        queued = false
    }

    @JvmField
    var enabled = true

    abstract fun getController(): Renderer

    fun setFeature(value: Any, key: String) {
        if (queued) pendingUpdates[key] = SetValueTask(this, key, value)
        else getController().setFeatureAt(timestamp, key, value)
    }

    fun setNumber(value: Double, key: String) {
        if (queued) pendingUpdates[key] = SetNumberTask(this, key, value)
        else getController().setNumberAt(timestamp, key, value)
    }

    fun setEnabled(enabled: Boolean) {
        if (enabled == this.enabled) return
        this.enabled = enabled
        // The lambda reads enabled only when it runs, so the value sent is the one current at
        // flush time.
        if (queued) pendingUpdates["enable"] = { getController().setEnabledAt(this.timestamp, this.enabled) }
        else getController().setEnabledAt(this.timestamp, this.enabled)
    }

    fun scheduleFlush() {
        // Set before the snapshot is built, so setters racing with it are deferred rather than
        // sent ahead of the snapshot.
        queued = true
        val controller = getController()
        val featuresData = buildFeatureData()
        // drop a flush that is still waiting, only the newest one runs
        controller.handler?.removeMessages(999)
        controller.post(999, RenderTask(controller, flushCallback, featuresData))
    }

    /**
     * Hands the feature to its renderer: its values go out with the next frame.
     */
    fun attach() {
        scheduleFlush()
    }

    abstract fun getFeatureMap(): LinkedHashMap<String, Any>

    open fun buildFeatureData(): ParamSnapshot =
        ParamSnapshot(settings, getFeatureMap(), enabled)
}
