// Stand-in for the Flutter Crashlytics plugin: reports an app's crash-collection state.
package reporting

import core.AppInstance

class CrashReportingPlugin {
    companion object {
        /** The flag that `crashes.CrashReporter.setCollectionEnabled` stored for [app]. */
        fun isCollectionEnabled(db: CrashReportingPlugin, app: AppInstance) = app.crashCollectionEnabled
    }
}
