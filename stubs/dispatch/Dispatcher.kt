// Stand-in for a state store's dispatcher and its actions.
package dispatch

interface Action

fun interface Dispatcher {
    fun dispatch(action: Action)
}
