// Stand-in for a plugin's intent listener: handles an intent given to the app.
package intents

import android.content.Intent

fun interface IntentHandler {
    fun handleIntent(intent: Intent)
}
