/*
 * A process-wide registry, created on demand by SingletonHolder, that gives access to the shared
 * RenderCore, AppConfig, Plugins and SessionCache. Each is resolved only on first use. It keeps
 * the slim, beauty and tracking configs. Setting one to a new non-null value attaches it, and
 * setting it to null clears the matching renderer's config in the core. Render requests go through
 * the core under its lock.
 */
package appstate

import beauty.BeautyConfig
import core.RenderCore
import plugins.Plugins
import request.RenderRequest
import request.RenderResult
import app.zalletia.SlimFeatureController
import tracking.TrackConfig

class AppRegistry {

    val cacheHolder: Lazy<RenderCore> = lazy { RenderCore.holder.instance() }
    val configHolder: Lazy<AppConfig> = lazy { AppConfig.holder.instance() }
    /**
     * Plugins is created once under Plugins.lock, and the null check is repeated inside the lock.
     * SessionCache below follows the same pattern with its own lock.
     */
    val trackerHolder: Lazy<Plugins> = lazy {
        val lock = Plugins.lock
        if (Plugins.instance == null) {
            synchronized(lock) {
                if (Plugins.instance == null) {
                    Plugins.instance = Plugins()
                }
            }
        }
        Plugins.instance!!
    }
    val dataHolder: Lazy<SessionCache> = lazy {
        val lock = SessionCache.lock
        if (SessionCache.instance == null) {
            synchronized(lock) {
                if (SessionCache.instance == null) {
                    SessionCache.instance = SessionCache()
                }
            }
        }
        SessionCache.instance!!
    }

    private var arListener: SlimFeatureController? = null
    var effectListener: BeautyConfig? = null
        set(value) {
            // Assigning an equal value does nothing. A different non-null config is attached,
            // while null resets the core's beauty renderer config instead.
            if (field != value) {
                field = value

                if (value != null) {
                    field?.attach()

                } else cache.beautyRenderer.updateConfig(null)

            }
        }
    var trackListener: TrackConfig? = null
        set(value) {
            // Same rule as effectListener, but null resets the tracking renderer's config.
            if (value != field) {
                field = value

                if (value != null) {
                    field?.attach()

                } else cache.trackRenderer.updateConfig(null)

            }
        }

    val config get() = configHolder.value
    val cache get() = cacheHolder.value

    fun submitRequest(request: RenderRequest): RenderResult {
        val core = cache
        // The core's lock is held across prepare, stamping the thread id and rendering, so
        // concurrent submissions run one at a time and threadId matches the rendering thread.
        synchronized(core.lock) {
            core.prepare(request)
            core.threadId = Thread.currentThread().id
            return core.render(request, 0)
        }
    }

    /**
     * Uses the same equality shortcut as the property setters, but a null value resets the slim
     * renderer's config.
     */
    fun setArListener(value: SlimFeatureController?) {
        if (arListener == value) {
            return

        }
        arListener = value

        if (value != null) value.attach()
        else cache.slimRenderer.updateConfig(null)

    }

    companion object {
        @Volatile
        @JvmField
        var instance: AppRegistry? = null
        @JvmField
        val instanceHolder = SingletonHolder()

        fun getInstance(): AppRegistry = instanceHolder.getInstance()

    }
    class SingletonHolder {
        fun getInstance(): AppRegistry {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        appstate.AppRegistry.instance = AppRegistry()

                    }
                }
            }
            return instance!!
        }
    }
}
