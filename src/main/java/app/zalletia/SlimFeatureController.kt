/*
 * Supplies zalletia slim strengths to FeatureController, which snapshots them through
 * getFeatureMap and sends them to the GL renderer returned by getController.
 */
package app.zalletia

import app.features.FeatureController
import app.host.AppHost
import app.params.ParamSet
import app.render.GlRenderer
import app.render.Renderer
import java.util.LinkedHashMap

/**
 * Zalletia strengths for the GL renderer; all start at 0 except shoulder at 0.5.
 */
class SlimFeatureController(settings: ParamSet) : FeatureController(settings) {

    var bodySlimStrength = 0.0
    var headSlim = 0.0
    var hipSlimStrength = 0.0
    var legSlim = 0.0
    var legSlimStrength = 0.0
    var shoulderSlimStrength = 0.5
    var waistSlimStrength = 0.0

    /**
     * The cast throws if the host's current renderer is not a GlRenderer.
     */
    override fun getController(): Renderer =
        AppHost.instance().renderer.get() as GlRenderer

    override fun getFeatureMap(): LinkedHashMap<String, Any> {
        // A new map on each call. Insertion order puts clearSlim 1 and Debug 0 ahead of the seven
        // strengths, which are read at call time, so later field changes reach only the next
        // snapshot.
        val map = LinkedHashMap<String, Any>()
        map["clearSlim"] = 1
        map["Debug"] = 0
        map["BodySlimStrength"] = bodySlimStrength
        map["LegSlimStrength"] = legSlimStrength
        map["WaistSlimStrength"] = waistSlimStrength
        map["ShoulderSlimStrength"] = shoulderSlimStrength
        map["HipSlimStrength"] = hipSlimStrength
        map["HeadSlim"] = headSlim
        map["LegSlim"] = legSlim
        return map
    }
}
