/*
 * Frees every cached buffer, texture and path handle, emptying each map after its handles are
 * deleted.
 */
package app.kit

import app.gl.GlUtil

class ClearCachesTask(private val controller: CacheController) : () -> Unit {
    override fun invoke() {
        for (handle in controller.bufferHandles.values) {
            GlUtil.deleteBuffers(handle)
        }
        controller.bufferHandles.clear()
        for (handle in controller.textureHandles.values) {
            GlUtil.deleteTextures(handle)
        }
        controller.textureHandles.clear()
        // releasePath removes each cached entry itself; the clear below empties whatever remains.
        for (key in controller.pathHandles.keys) {
            controller.releasePath(key)
        }
        controller.pathHandles.clear()
    }
}
