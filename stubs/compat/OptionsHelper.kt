// Stand-in for AndroidX core's ActivityOptions compat helper (API 34+).
package compat

import android.app.ActivityOptions

object OptionsHelper {
    /** Lets the PendingIntent sent with these options start an activity from the background. */
    fun configure(options: ActivityOptions): ActivityOptions {
        options.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED)
        return options
    }
}
