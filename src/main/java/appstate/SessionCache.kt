/*
 * Shared across the process through a double-checked singleton, it keeps a thread-safe map of
 * sessions keyed by Long id. Kit settings are fetched lazily from the RenderCore singleton.
 */
package appstate

import java.util.concurrent.ConcurrentHashMap

import core.RenderCore
import kit.KitSettings
import session.Session

class SessionCache {

    val settingsHolder: Lazy<KitSettings> =
        lazy { RenderCore.holder.instance().kitSettings }

    val sessions: ConcurrentHashMap<Long, Session> = ConcurrentHashMap()

    companion object {
        @Volatile
        @JvmField
        var instance: SessionCache? = null
        @JvmField
        val lock = LockObject()
    }
    class LockObject
}
