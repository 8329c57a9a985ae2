// Stand-in for Compose locals: scope keys, a scope provider and a registration's state.
package locals

import units.UnitScope

object PrimaryKeys {
    const val KEY = "primary"
}

object SecondaryKeys {
    const val KEY = "secondary"
}

fun interface ScopeProvider {
    fun scope(): UnitScope
}

/** Holds the handles registered with it until they are released. */
class Registry {
    val handles = LinkedHashSet<RegistrationHandle>()

    /** Drops the handle; [cause] is why, null for a plain release. */
    fun release(handle: RegistrationHandle, cause: Throwable?) {
        handles.remove(handle)
    }
}

class RegistrationHandle(val registry: Registry?) {
    init {
        registry?.handles?.add(this)
    }
}

class RegistrationState(val owner: Any?, val listeners: MutableList<Any?>, val handle: RegistrationHandle?)
