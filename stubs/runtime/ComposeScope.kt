// Stand-in for Compose runtime: a composer that records what each composable emits, observable state holders and the disposable-effect scope.
package runtime

class ComposeScope {
    val emitted = ArrayList<Pair<String, Int>>()

    fun emit(name: String, changed: Int) {
        emitted += name to changed
    }
}

class MutableState<T>(var value: T)

/** The scope a disposable effect runs in. */
class RegistryEntry
