// Stand-in for Firebase's FirebaseApp: a named app, registered by name, that can be deleted.
package core

class AppInstance(val name: String) {
    var deleted = false

    /** Whether crash reports are collected for this app; `crashes.CrashReporter` stores it. */
    var crashCollectionEnabled = true

    init {
        apps[name] = this
    }

    fun checkNotDeleted() = check(!deleted) { "FirebaseApp $name was deleted" }

    companion object {
        private val apps = HashMap<String, AppInstance>()

        /**
         * This stub creates the default app when it is missing, while Firebase throws
         * IllegalStateException if it was never initialized.
         */
        fun getDefault() = apps["[DEFAULT]"] ?: AppInstance("[DEFAULT]")
    }
}
