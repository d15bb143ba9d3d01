/*
 * Reads the default display's pixel size and, inside runCheck for this feature's key and settings,
 * reports 0.1 under "edge_distance" when height over width exceeds 16:9.
 */
package app.feature

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import appstate.AppContextHolder
import featurecore.BaseFeature
import featuredata.FeaturesData

class ScreenEdgeFeature : BaseFeature() {
    override fun check(featuresData: FeaturesData) {
        runCheck(featuresData.key, featuresData.settings) {
            val context = AppContextHolder.context
            val windowManager =
                context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = windowManager.defaultDisplay
            val metrics = DisplayMetrics()
            display.getMetrics(metrics)
            // For example, 1080x2400 gives about 2.22, which is above 1.78 and reports; 1080x1920
            // equals 1.78 exactly and does not. In landscape the ratio is below 1, so nothing is
            // reported.
            val aspect = metrics.heightPixels.toFloat() / metrics.widthPixels
            // Screens taller than 16:9
            if (aspect > 16f / 9f) {
                report(0.1, "edge_distance")
            }
        }
    }
}
