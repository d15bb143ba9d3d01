/*
 * Gives code anywhere in the process the Application context, found by reflection the first time
 * `context` is read and then kept in ApplicationLocator. It also holds a mutable, nullable
 * `sdkConfig` slot. The null check is repeated inside the lock so that a lookup already stored is
 * not repeated.
 */
package appstate

import android.app.Application
import android.content.Context

import appcontext.ApplicationLocator
import appcontext.LocatorLock
import sdk.SdkConfig

class AppContextHolder private constructor() {

    companion object {
        @JvmField
        var sdkConfig: SdkConfig? = null

        // The Application is looked up once through ActivityThread.currentApplication().
        private val contextHolder: Lazy<Context> = lazy {
            if (ApplicationLocator.application == null) {
                synchronized(LocatorLock(ApplicationLocator.locator)) {
                    if (ApplicationLocator.application == null) {
                        // The cast throws if currentApplication() returns null, so `context`
                        // cannot be read before an Application exists.
                        ApplicationLocator.application = Class.forName("android.app.ActivityThread")
                            .getMethod("currentApplication")
                            .invoke(null) as Application
                    }
                }
            }
            ApplicationLocator.application!!
        }

        val context: Context
            get() = contextHolder.value
    }
}
