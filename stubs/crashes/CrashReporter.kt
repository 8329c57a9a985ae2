// Stand-in for Firebase Crashlytics: the crash reporter of the default app.
package crashes

import core.AppInstance

class CrashReporter private constructor(private val app: AppInstance) {
    /** Stores the flag on the app, where `reporting.CrashReportingPlugin.isCollectionEnabled` reads it. */
    fun setCollectionEnabled(enabled: Boolean) {
        app.crashCollectionEnabled = enabled
    }

    companion object {
        /**
         * This stub builds a new reporter on every call, while Crashlytics returns the one
         * instance bound to the default app.
         */
        fun getInstance() = CrashReporter(AppInstance.getDefault())
    }
}
