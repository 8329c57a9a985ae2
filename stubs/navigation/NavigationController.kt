// Stand-in for AndroidX Navigation: a controller's back stack and saved state, and the navigators it holds.
package navigation

import android.os.Bundle

fun interface DestinationNavigator {
    /** The navigator's own state to keep, or null when it has none. */
    fun onSaveState(): Bundle?
}

class NavigatorProvider {
    val navigators = LinkedHashMap<String, DestinationNavigator>()
}

class Destination(val id: Int)

/** Saves the state that each provider gives, under the provider's key. */
class SavedStateController {
    val providers = LinkedHashMap<String, () -> Bundle>()

    fun saveInto(out: Bundle) {
        for ((key, provider) in providers) out.putBundle(key, provider())
    }
}

class EntryState(private val args: Bundle?) {
    val savedStateController = SavedStateController()

    /** A copy of the entry's arguments, or null when it has none. */
    fun arguments(): Bundle? = args?.let(::Bundle)
}

class BackStackEntry(val destination: Destination, val id: String, val state: EntryState)

class EntryRecord(val entryId: String, val destinationId: Int, val args: Bundle?, val savedState: Bundle)

/** An entry of a saved back stack. */
class SavedEntryState(val record: EntryRecord)

class ControllerCore {
    val navigatorProvider = NavigatorProvider()
    val backQueue = ArrayDeque<BackStackEntry>()

    /** Destination id to the id of the back stack saved for it. */
    val backStackMap = LinkedHashMap<Int, String?>()

    /** Saved back stacks by id. */
    val backStackStates = LinkedHashMap<String, ArrayDeque<SavedEntryState>>()
}

open class NavigationController {
    val core = ControllerCore()
    var deepLinkHandled = false
}

class HostNavigationController : NavigationController()
